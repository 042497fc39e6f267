package br.gov.tordetra.vepxml.nucleo.descritorescrituracao;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.ConfiguradorDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosBloco;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoBloco;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObrigatoriedade;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorCampoEdicaoVep;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorRegistroEdicaoVep;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosPesquisa;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistroMolde;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosValidador;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosValorValido;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Classe responsável pelo parse de um objeto do tipo  {@link LeitorDescritorEscrituracao} e instanciar todos os objetos de metadados
 * relacionados a estes.
 */
public class ParserMetadados {

	private LeitorDescritorEscrituracao leitorDescritor;

  /**
   * Lista de ids de registros.
   */
  private List<String> listaIdRegistros;

  /**
   * Mapa dos metadados de registro indexados pelo id do registro em maiúsculas.
   */
  private Map<String, MetadadosRegistro> mapMetadadosRegistros;

  private ConfiguradorDescritor configuradorDescritor;

  private MetadadosRegistroMolde metadadosRegistroMolde;

  /**
   * This is a sequential index for every registro in document pre-order, across all blocks. For
   * example, bloco{A{B}, C} gives A=0, B=1, C=2. It is never reset, so a second call to parser()
   * continues numbering and appends to the same list and map.
   */
  private int indiceMetadadosRegistroNaListaDeMetadadosRegistro=0;

	public ParserMetadados(LeitorDescritorEscrituracao leitorDescritor) {

		this.leitorDescritor = leitorDescritor;
    // The constructor already reads the document to obtain the configurador attribute.
    this.configuradorDescritor = new ConfiguradorDescritor(parserConfiguradorDescritor());
    this.listaIdRegistros = new ArrayList<String>();
    this.mapMetadadosRegistros = new HashMap<String, MetadadosRegistro>();
	}

  /**
   * @return Uma lista metadados de bloco. Cada metadado de bloco corresponde a um objeto xml
   * do tipo bloco de um descritor de escrituração.
   */
	public List<MetadadosBloco> parser() {

    NodeList blocosXML = leitorDescritor.getBlocos(); // Obtem o NodeList com todos os blocos do descritor.
    List<MetadadosBloco> metadadosBlocos = new ArrayList<MetadadosBloco>(); // Os metados são guardados nesta lista.

    // This must run before the blocks are parsed, because parseRegistro copies the molde
    // validators into every registro. If it ran later, no registro would get them.
    parseRegistroMolde();

		for (int i = 0; i < blocosXML.getLength(); i++) {
			// A definição do bloco é guardado num object JAVA do tipo bloco.
      metadadosBlocos.add(parseBloco((Element) blocosXML.item(i)));
		}

    return metadadosBlocos;
	}

  private void parseRegistroMolde() throws ExcecaoDescritorEscrituracaoMalFormado {
    NodeList nosRegistroMolde = leitorDescritor.getRegistroMolde();

    // Having no registro-molde is allowed, and metadadosRegistroMolde is left as it was, which may
    // be a value given through the setter.
    if (nosRegistroMolde == null || nosRegistroMolde.getLength() == 0) {
      return;
    }

    if (nosRegistroMolde.getLength() > 1) {
      throw new ExcecaoDescritorEscrituracaoMalFormado("O decritor da escrituração deve ter no máximo uma tag <registro-molde>.");
    }

    Element elementRegistroMolde = (Element)nosRegistroMolde.item(0);

    this.metadadosRegistroMolde = new MetadadosRegistroMolde();
    NodeList nodeListValidadores = leitorDescritor.getValidador(elementRegistroMolde);
    for (int i = 0; i < nodeListValidadores.getLength(); i++) {
      parseValidadores((Element) nodeListValidadores.item(i), this.metadadosRegistroMolde);
    }
  }

	private MetadadosBloco parseBloco(Element e) {
		// A definição do bloco é guardado num objeto JAVA do tipo bloco.
		// O nome do elemento xml é parseado.
		MetadadosBloco bloco = new MetadadosBloco(e);
		// Parsear os filhos da tag bloco;
		// Registros;
		NodeList nodelist = leitorDescritor.getRegistros(e);
    for (int i = 0; i < nodelist.getLength(); i++) {
      // Recursivamente passa-se cada filho deste nó para serem parseados.
      parseRegistro((Element) nodelist.item(i), bloco);
    }

    // Edição... Se esta estiver de fora (não dentro de campo ou registro), ela se referencia ao bloco e não ao seu primeiro registro apenas.
    nodelist = leitorDescritor.getEdicao(e);
    // Every bloco, registro and campo always gets at least one edition metadata object: the
    // declared ones, or one built from an empty element.
    if (nodelist.getLength() > 0) {
      for (int i = 0; i < nodelist.getLength(); i++) {
        parseEdicaoBloco((Element) nodelist.item(i), bloco);
      }
    } else {
      // Se não existe tag edição sob esse bloco, é criada uma default vazia.
      Element elementEdicaoDefault = getElementVazio(e, "edicao");
      parseEdicaoBloco(elementEdicaoDefault, bloco);
    }

		return bloco;
	}

  private void parseRegistro(Element e, Metadados pai) {

    // Nível do registro: 1 se filho de bloco, senão o nível do registro pai mais um
    int nivel = pai instanceof MetadadosBloco ? 1 : ((MetadadosRegistro)pai).getNivel() + 1;

    // Criar o metadado
    MetadadosRegistro metadadosRegistro = new MetadadosRegistro(e, indiceMetadadosRegistroNaListaDeMetadadosRegistro++ , nivel);

    // Registros podem não ter id e podem não referenciar outros registros. Sendo assim, para os registro que possuem um id, este é guardado.
    if (UtilElemento.isAtributoXmlNaoNulo(e, "id")) {
      String id = e.getAttribute("id");
      this.listaIdRegistros.add(id);
      this.mapMetadadosRegistros.put(id.toUpperCase(), metadadosRegistro);
    }

    // Associa o registro pai, se houver.
    if (pai instanceof MetadadosRegistro) {
      metadadosRegistro.setMetadadosRegistroPai((MetadadosRegistro) pai);
    }

    // Coloca o metadado de registro criado no metadado pai. Se este registro é filho de um bloco, então é colocado na lista de registros do bloco.
    pai.addMetadados(metadadosRegistro);

    NodeList nodelist;
    nodelist = leitorDescritor.getRegistros(e);
    // Child registros are parsed, indexed and added before this registro's own campos, validators
    // and edition.
    for (int i = 0; i < nodelist.getLength(); i++) {
      // Recursivamente passa-se cada filho deste nó para serem parseados.
      parseRegistro((Element) nodelist.item(i), metadadosRegistro); // Passa-se o registro ao qual este registro está atribuído.
    }

    nodelist = leitorDescritor.getCampos(e);
    for (int i = 0; i < nodelist.getLength(); i++) {
      // Passa-se cada filho deste nó para serem parseados.
      parseCampo((Element) nodelist.item(i), metadadosRegistro); // Passa-se o registro ao qual este campo está atribuído.
    }

    nodelist = leitorDescritor.getValidador(e);
    for (int i = 0; i < nodelist.getLength(); i++) {
      // Passa-se cada filho deste nó para serem parseados.
      parseValidadores((Element) nodelist.item(i), metadadosRegistro);
    }

    // Inclui os validadores peculiares ao registro-molde
    if (this.metadadosRegistroMolde != null) {
      // The molde validators come after the registro's own validators. The same MetadadosValidador
      // instances, created once with the molde as parent, are shared by every registro.
      List<MetadadosValidador> metadadosValidadoresMolde = this.metadadosRegistroMolde.getMetadadosValidadores();
      for (MetadadosValidador metadadosValidador : metadadosValidadoresMolde) {
        metadadosRegistro.addMetadados(metadadosValidador);
      }
    }

    nodelist = leitorDescritor.getObrigatoriedade(e);
    // Caso haja tag obrigatoriedade, apenas a primeira é considerada.
    if (nodelist.getLength() > 0) {
      parseObrigatoriedade((Element) nodelist.item(0), metadadosRegistro);
    }

    nodelist = leitorDescritor.getEdicao(e);
    if (nodelist.getLength() > 0) {
      for (int i = 0; i < nodelist.getLength(); i++) {
        parseEdicaoRegistro((Element) nodelist.item(i), metadadosRegistro);
      }
    } else {
      // Se não existe tag edição sob esse registro, é criada uma default vazia.
      Element elementEdicaoDefault = getElementVazio(e, "edicao");
      parseEdicaoRegistro(elementEdicaoDefault, metadadosRegistro);
    }

    // This counter is static and shared by all MetadadosEdicao objects built in parseEdicaoCampo.
    // Child registros reset it before this registro's campos are parsed, so each registro's campos
    // start at 0.
    MetadadosEdicao.incrementadorY = 0;   // Retorna a localização para um próximo registro
  }

  private void parseEdicaoRegistro(Element e, Metadados pai) {
    // O nome do elemento xml é parseado.
    MetadadosEdicaoRegistro metadadosEdicaoRegistro = new MetadadosEdicaoRegistro(e);

    // Verifica se possue filhos
    NodeList nodelist;

    nodelist = leitorDescritor.getObservadorCampo(e);
    for (int i = 0; i < nodelist.getLength(); i++) {
      parseObservadoresCampo((Element) nodelist.item(i), metadadosEdicaoRegistro);
    }

    nodelist = leitorDescritor.getObservadorRegistro(e);
    for (int i = 0; i < nodelist.getLength(); i++) {
      parseObservadoresRegistro((Element) nodelist.item(i), metadadosEdicaoRegistro);
    }

    nodelist = leitorDescritor.getPesquisa(e);
    for (int i = 0; i < nodelist.getLength(); i++) {
      parsePesquisa((Element) nodelist.item(i), metadadosEdicaoRegistro);
    }
    // The edition is attached only after its observers and searches have been added.
    pai.addMetadados(metadadosEdicaoRegistro);
  }

  private void parseCampo(Element e, MetadadosRegistro pai) {
		// O campo é guardado num objeto JAVA do tipo campo.
		// O nome do elemento xml é parseado.
		MetadadosCampo metadadosCampo = new MetadadosCampo(e);
    // The campo is attached to its registro before its validators, valid values and edition are
    // parsed.
    pai.addMetadados(metadadosCampo);

    // Verifica se possue filhos
    NodeList nodelist;

    nodelist = leitorDescritor.getValidador(e);
    for (int i = 0; i < nodelist.getLength(); i++) {
      parseValidadores((Element) nodelist.item(i), metadadosCampo);
    }

    nodelist = leitorDescritor.getValorValido(e);
    for (int i = 0; i < nodelist.getLength(); i++) {
      parseValorValido((Element) nodelist.item(i), metadadosCampo);
    }

    nodelist = leitorDescritor.getEdicao(e);
    if (nodelist.getLength() > 0) {
      for (int i = 0; i < nodelist.getLength(); i++) {
        parseEdicaoCampo((Element) nodelist.item(i), metadadosCampo);
      }
    } else {
      // Se não existe tag edição sob esse campo, é criada uma default vazia.
      Element elementEdicaoDefault = getElementVazio(e, "edicao");
      parseEdicaoCampo(elementEdicaoDefault, metadadosCampo);
    }
	}

  /**
   * The element belongs to the document but is never inserted into it, so it has no children and
   * every child query on it returns an empty list.
   */
  protected Element getElementVazio(Element e, String nome) {
    return e.getOwnerDocument().createElement(nome);
  }

  private void parseObrigatoriedade(Element e, Metadados pai) {
		// A obrigatoriede é guardado num objeto JAVA do tipo obrigatoriedade.
		// O nome do elemento xml é parseado.
		MetadadosObrigatoriedade metadadosObrigatoriedade = new MetadadosObrigatoriedade(e, pai);
    pai.addMetadados(metadadosObrigatoriedade);
	}

	private void parseValidadores(Element e, Metadados pai) {
		// O validador é guardado num objeto JAVA do tipo validador.
		// O nome do elemento xml é parseado.
		MetadadosValidador metadadosValidador = new MetadadosValidador(e, pai);
    pai.addMetadados(metadadosValidador);
	}

	private void parseObservadoresCampo(Element e, Metadados pai) {
		// O observador é guardado num objeto JAVA do tipo observador.
		// O nome do elemento xml é parseado.
		MetadadosObservadorCampoEdicaoVep metadadosObservador = new MetadadosObservadorCampoEdicaoVep(e);
    pai.addMetadados(metadadosObservador);
	}

	private void parseObservadoresRegistro(Element e, Metadados pai) {
		// O observador é guardado num objeto JAVA do tipo observador.
		// O nome do elemento xml é parseado.
		MetadadosObservadorRegistroEdicaoVep metadadosObservador = new MetadadosObservadorRegistroEdicaoVep(e);
    pai.addMetadados(metadadosObservador);
	}

	private void parsePesquisa(Element e, Metadados pai) {
		// A pesquisa é guardada num objeto JAVA do tipo pesquisa.
		// O nome do elemento xml é parseado.
		MetadadosPesquisa metadadosPesquisa = new MetadadosPesquisa(e);
    pai.addMetadados(metadadosPesquisa);
	}

  private void parseValorValido(Element e, Metadados pai) {
		// O valor válido é guardado num objeto JAVA do tipo valor válido.
		// O nome do elemento xml é parseado.
		MetadadosValorValido metadadosValorValido = new MetadadosValorValido(e);
    pai.addMetadados(metadadosValorValido);
  }

  private void parseEdicaoCampo(Element e, Metadados pai) {
    // A edição do campo é guardada num objeto JAVA do tipo edição.
    // O nome do elemento xml é parseado.
    MetadadosEdicao metadadosEdicao = new MetadadosEdicao((MetadadosCampo)pai, e);
    pai.addMetadados(metadadosEdicao);
  }

  private void parseEdicaoBloco(Element e, Metadados pai) {
    // A edição do bloco é guardada num objeto JAVA do tipo edição de bloco.
    // O nome do elemento xml é parseado.
    MetadadosEdicaoBloco metadadosEdicao = new MetadadosEdicaoBloco(e);
    pai.addMetadados(metadadosEdicao);
  }

  public String parserIdDescritor() {
        return this.leitorDescritor.getIdDescritor();
  }

  private String parserConfiguradorDescritor() {
    return this.leitorDescritor.getConfiguradorDescritor();
  }

  public String parserVersaoDescritor(){
    return this.leitorDescritor.getVersaoDescritor();
  }

  /**
   * This returns the live list, so callers see and can alter the parser's state.
   */
  public List<String> getListaIdRegistros() {
    return listaIdRegistros;
  }

  public Map<String, MetadadosRegistro> getMapMetadadosRegistros() {
    return mapMetadadosRegistros;
  }

  public ConfiguradorDescritor getConfiguradorDescritor() {
    return configuradorDescritor;
  }

  public MetadadosRegistroMolde getMetadadosRegistroMolde() {
    return metadadosRegistroMolde;
  }

  /**
   * If the descriptor has a registro-molde, a value set here is replaced when parser() runs.
   * Otherwise it is kept and applied to every registro.
   */
  public void setMetadadosRegistroMolde(MetadadosRegistroMolde metadadosRegistroMolde) {
    this.metadadosRegistroMolde = metadadosRegistroMolde;
  }
}
