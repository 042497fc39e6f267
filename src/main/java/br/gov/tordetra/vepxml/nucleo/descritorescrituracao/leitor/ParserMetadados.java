/*
 * Turns the XML elements returned by LeitorDescritorEscrituracao into a tree of Metadados objects.
 * Blocks hold registers; registers hold child registers, fields, labels, validators, observers and
 * edition data. The separate edition-descriptor section becomes trees of MetadadosEdicaoArvore
 * nodes. parser() first reads the template registers (moldes) into a list, then walks each block
 * depth first. Each register found looks up an applicable template, has its own content parsed,
 * then receives that template's validators, observers, panels and fields. Where an edition,
 * tab-creator or panel element is absent, an empty element made from the same document is parsed
 * instead, so default metadata is still built.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.leitor;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.ConfiguradorDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosBloco;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoBloco;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoBotaoPainelBotoes;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoBotaoPainelRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoCriadorAbas;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoNoArvore;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoPainelBotoes;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoPainelRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosGeradorRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosGravadorSessao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosModificadorObrigatoriedade;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObrigatoriedade;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorCampoEdicaoVep;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorLeituraRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObservadorRegistroEdicaoVep;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosPersistencia;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosPesquisa;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistroMolde;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRotulo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosValidador;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosValorValido;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ParserMetadados {

	/**
	 * Source of every NodeList used here; the parse methods ask it for child elements instead of
	 * walking the DOM themselves.
	 */
	private LeitorDescritorEscrituracao leitorDescritor;
	/**
	 * Ids of registers that have a non-null id attribute, in parse order and original case;
	 * duplicate ids are all kept.
	 */
	private List<String> listaIdRegistros;
	/**
	 * The same registers keyed by upper-cased id; a later register whose id differs only in case
	 * replaces the earlier entry.
	 */
	private Map<String, MetadadosRegistro> mapMetadadosRegistros;
	/**
	 * Built in the constructor from the reader's configurator; parseEdicaoRegistro takes the
	 * default tab-creator id from it.
	 */
	private ConfiguradorDescritor configuradorDescritor;
	/**
	 * Templates in document order. The order matters because getMetadadosRegistroMoldeAplicavel
	 * can let a later matching template override an earlier one.
	 */
	private List<MetadadosRegistroMolde> listaMetadadosRegistroMolde;
	/**
	 * Running index handed to each register built by parseRegistro(Element, Metadados), including
	 * registers nested inside templates. It is only set here and incremented, so a second parser()
	 * call keeps counting from where the first stopped.
	 */
	private int indiceMetadadosRegistroNaListaDeMetadadosRegistro;

	/**
	 * The counter, id list, map and template list start empty and are filled as parser() runs; a
	 * further parser() call on the same instance adds to them rather than replacing them.
	 */
	public ParserMetadados(LeitorDescritorEscrituracao leitorDescritor) {
		this.listaMetadadosRegistroMolde = new ArrayList<MetadadosRegistroMolde>();
		this.indiceMetadadosRegistroNaListaDeMetadadosRegistro = 0;
		this.leitorDescritor = leitorDescritor;
		this.configuradorDescritor = new ConfiguradorDescritor(
				leitorDescritor.getConfiguradorDescritor());
		listaIdRegistros = new ArrayList<String>();
		mapMetadadosRegistros = new HashMap<String, MetadadosRegistro>();
	}

	/**
	 * Only the first edition-descriptor element is read. Null is returned when the reader gives no
	 * list or an empty one, since item(0) of an empty NodeList is null. Each tree child becomes a
	 * MetadadosEdicaoArvore whose nodes are built recursively by parseEdicaoNoArvore before the
	 * tree is added to the descriptor.
	 */
	public MetadadosEdicaoDescritor getMetadadosEdicaoDescritor() {

		NodeList edicaoDescritor = leitorDescritor.getEdicaoDescritor();

		if (edicaoDescritor != null) {

			Element elementEdicao = (Element) edicaoDescritor.item(0);

			if (elementEdicao != null) {
				MetadadosEdicaoDescritor metadadosEdicaoDescritor = new MetadadosEdicaoDescritor(
						elementEdicao);
				NodeList arvores = leitorDescritor
						.getEdicaoArvore(elementEdicao);
				for (int i = 0; i < arvores.getLength(); i++) {
					Element elementArvore = (Element) arvores.item(i);
					MetadadosEdicaoArvore arvore = new MetadadosEdicaoArvore(
							metadadosEdicaoDescritor, elementArvore);

					NodeList nosArvores = leitorDescritor
							.getEdicaoNoArvore(elementArvore);
					for (int z = 0; z < nosArvores.getLength(); z++) {
						MetadadosEdicaoNoArvore metadadosNo = parseEdicaoNoArvore((Element) nosArvores
								.item(z));
						arvore.addMetadados(metadadosNo);
					}

					metadadosEdicaoDescritor.addMetadados(arvore);
				}
				return metadadosEdicaoDescritor;
			}
		}
		return null;
	}

	/**
	 * Parsea recursivamente nós de árvore de edição do descritor
	 * 
	 * @param noArvore
	 */
	public MetadadosEdicaoNoArvore parseEdicaoNoArvore(Element noArvore) {

		// Children are parsed depth first and attached in document order, so a whole subtree is
		// complete before the next sibling node is read. The recursion stops at a node for which
		// the reader returns no child nodes.
		MetadadosEdicaoNoArvore metadadosNo = new MetadadosEdicaoNoArvore(
				noArvore);

		NodeList nosArvores = leitorDescritor.getEdicaoNoArvore(noArvore);
		for (int z = 0; z < nosArvores.getLength(); z++) {
			metadadosNo.addMetadados(parseEdicaoNoArvore((Element) nosArvores
					.item(z)));
		}

		return metadadosNo;
	}

	/**
	 * Returns one MetadadosBloco per block element, in document order, each already holding its
	 * registers and edition.
	 */
	public List<MetadadosBloco> parser() {
		NodeList blocosXML = leitorDescritor.getBlocos();
		List<MetadadosBloco> metadadosBlocos = new ArrayList<MetadadosBloco>();

		// Templates must be ready before any block is parsed. parseRegistro looks up the
		// applicable template as soon as each register is created, and with an empty template list
		// every lookup returns null.
		parseRegistroMolde();

		for (int i = 0; i < blocosXML.getLength(); i++) {
			metadadosBlocos.add(parseBloco((Element) blocosXML.item(i)));
		}

		return metadadosBlocos;
	}

	/**
	 * Parse o registro molde do descritor, que será usado como template para a
	 * criação de outros registros.
	 * 
	 * @throws ExcecaoDescritorEscrituracaoMalFormado
	 */
	private void parseRegistroMolde() throws ExcecaoDescritorEscrituracaoMalFormado {

		// Each template goes through the same register parser as ordinary registers, but with
		// carregarDefaults false and no template of its own. A template without an edicao element
		// therefore gets no default edition. Child registers inside a template take an index and,
		// when they have an id, an entry in the id list and map.
		NodeList nosRegistroMolde = leitorDescritor.getRegistroMolde();

		// No template elements is a normal case; registers are then parsed without any template.
		if (nosRegistroMolde == null || nosRegistroMolde.getLength() == 0) {
			return;
		}

		for (int y = 0; y < nosRegistroMolde.getLength(); y++) {

			Element elementRegistroMolde = (Element) nosRegistroMolde.item(y);
			MetadadosRegistroMolde metadadosRegistroMolde = new MetadadosRegistroMolde(
					elementRegistroMolde);
			this.listaMetadadosRegistroMolde.add(metadadosRegistroMolde);
			parseRegistro(metadadosRegistroMolde, elementRegistroMolde, false,
					null);
		}
	}

	/**
	 * Método que recursivamente vai fazendo o parse dos registros do xml
	 * 
	 * @param e
	 * @return
	 */
	private MetadadosBloco parseBloco(Element e) {

		// Registers are parsed before the block's edition, and each direct child register gets
		// level 1. With no edicao element, an empty one is parsed, so every block still receives a
		// MetadadosEdicaoBloco.
		MetadadosBloco bloco = new MetadadosBloco(e);

		NodeList nodelist = leitorDescritor.getRegistros(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseRegistro((Element) nodelist.item(i), bloco);
		}

		nodelist = leitorDescritor.getEdicao(e);

		if (nodelist.getLength() > 0) {
			for (int i = 0; i < nodelist.getLength(); i++) {
				parseEdicaoBloco((Element) nodelist.item(i), bloco);
			}
		} else {
			Element elementEdicaoDefault = getElementVazio(e, "edicao");
			parseEdicaoBloco(elementEdicaoDefault, bloco);
		}

		return bloco;
	}

	/**
	 * Método que recursivamente vai fazendo o parse dos registros filhos
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseRegistro(Element e, Metadados pai) {
		// Level is 1 directly under a block and the parent's level plus one otherwise, so a
		// register two registers below a block gets level 3. A parent that is neither a block nor
		// a register fails this cast. The index is taken before the children are parsed, so
		// numbering is pre-order: the first register gets 0 and a parent's index is below all its
		// descendants'.
		int nivel = (pai instanceof MetadadosBloco) ? 1
				: ((MetadadosRegistro) pai).getNivel() + 1;
		MetadadosRegistro metadadosRegistro = new MetadadosRegistro(e,
				indiceMetadadosRegistroNaListaDeMetadadosRegistro++, nivel,
				true);
		
		// The template is looked up before the body is parsed. It is used twice: passed into the
		// body parse to seed the edition, and afterwards as the source for copying.
		MetadadosRegistroMolde metadadosMolde = getMetadadosRegistroMoldeAplicavel(metadadosRegistro);

		// The list keeps the id as written, while the map key is upper-cased.
		if (UtilElemento.isAtributoXmlNaoNulo(e, "id")) {
			String id = e.getAttribute("id");
			this.listaIdRegistros.add(id);
			mapMetadadosRegistros.put(id.toUpperCase(), metadadosRegistro);
		}

		// Seta o registro pai do registro atual
		if (pai instanceof MetadadosRegistro) {
			metadadosRegistro
					.setMetadadosRegistroPai((MetadadosRegistro) pai);
		}

		// The register is attached before its own content is parsed, so registers join their
		// parent in document order.
		pai.addMetadados(metadadosRegistro);
		
		// carregarDefaults is true here, so a register with no edicao element still gets an
		// edition built from an empty element.
		parseRegistro(metadadosRegistro, e, true, metadadosMolde);
		
		// Copying runs after the body parse for two reasons. The template's items are appended
		// after the register's own ones. Also, the register's edition object, which the copy adds
		// observers and buttons to, already exists by then.
		if (metadadosMolde != null) {
			copiarConfiguracoesDoRegistroMoldeParaORegistro(metadadosMolde, metadadosRegistro);
		}

	}

	/**
	 * Caso haja configurações descritas dentro do registro, como observadores,
	 * por exemplo, o parse deve ser feito assim
	 * 
	 * @param metadadosRegistro
	 * @param e
	 * @param carregarDefaults
	 *            define se é para carregar as configurações de Edição padrão,
	 *            caso não exista no descritor
	 * @param metadadosRegistroMolde
	 *            
	 */
	public void parseRegistro(MetadadosRegistro metadadosRegistro, Element e, boolean carregarDefaults, MetadadosRegistroMolde metadadosRegistroMolde) {

		// Reads, in order: child registers, numbered fields, labels, validators, obligatoriness
		// modifiers, read observers, session writers, record generators, obligatoriness,
		// persistence, then edition. It ends by resetting the class-level counter kept by
		// MetadadosEdicaoCampo. Because child registers are parsed first and each ends with that
		// reset, this register's fields also start from a reset counter.
		NodeList nodelist = leitorDescritor.getRegistros(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseRegistro((Element) nodelist.item(i), metadadosRegistro);
		}

		nodelist = leitorDescritor.getCampos(e);

		// Positions are 1-based and count only this register's campo elements: three fields get 1,
		// 2 and 3, and child registers do not advance the count.
		int posicaoCampo = 1;

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseCampo((Element) nodelist.item(i),
					metadadosRegistro, posicaoCampo);
			posicaoCampo++;
		}

		nodelist = leitorDescritor.getRotulos(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseRotulo((Element) nodelist.item(i), metadadosRegistro);
		}

		nodelist = leitorDescritor.getValidador(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseValidadores((Element) nodelist.item(i), metadadosRegistro);
		}

		nodelist = leitorDescritor.getModificadorObrigatoriedade(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseModificadorObrigatoriedade((Element) nodelist.item(i),
					metadadosRegistro);
		}

		nodelist = leitorDescritor.getObservadorLeituraRegistro(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseObservadoresLeituraRegistro((Element) nodelist.item(i),
					metadadosRegistro);
		}

		nodelist = leitorDescritor.getGravadorSessao(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseGravadoresSessao((Element) nodelist.item(i), metadadosRegistro);
		}

		nodelist = leitorDescritor.getGeradorRegistro(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseGeradoresRegistro((Element) nodelist.item(i),
					metadadosRegistro);
		}

		// Only the first obrigatoriedade element is used and any others are ignored; the same
		// holds for persistencia below.
		nodelist = leitorDescritor.getObrigatoriedade(e);

		if (nodelist.getLength() > 0) {
			parseObrigatoriedade((Element) nodelist.item(0), metadadosRegistro);
		}

		nodelist = leitorDescritor.getPersistencia(e);

		if (nodelist.getLength() > 0) {
			parsePersistencia((Element) nodelist.item(0), metadadosRegistro);
		}

		// Pode existir mais de um nó de edição, este método vai pegar todos os
		// campos para permitir algumas customizações.

		nodelist = leitorDescritor.getEdicao(e);

		// Each edicao element is parsed with the template's edition. The default is built only
		// when none exists yet and carregarDefaults is true, which excludes templates.
		if (nodelist.getLength() > 0) {
			for (int i = 0; i < nodelist.getLength(); i++) {
				parseEdicaoRegistro((Element) nodelist.item(i),
						metadadosRegistro, metadadosRegistroMolde);
			}
		} else if (metadadosRegistro.getMetadadosEdicaoRegistro() == null && carregarDefaults) {
			Element elementEdicaoDefault = getElementVazio(e, "edicao");
			parseEdicaoRegistro(elementEdicaoDefault, metadadosRegistro, metadadosRegistroMolde);
		}

		// configura a variavel que controla os campos da tela de edição
		MetadadosEdicaoCampo.resetarIncrementadorY();
	}
	
	/**
	 * Scans templates in list order. Example: with A (registrosAplicar {"X"}) followed by B
	 * (registrosNaoAplicar {"Y"}), register X first matches A, then also matches B because X is
	 * not in {"Y"}, so B is returned.
	 */
	protected MetadadosRegistroMolde getMetadadosRegistroMoldeAplicavel(MetadadosRegistro metadadosRegistro) {
		
		MetadadosRegistroMolde metadadosRegistroMoldeAplicavel = null;
			
		for (MetadadosRegistroMolde metadadosRegistroMolde : this.listaMetadadosRegistroMolde) {
			
			// Molde sem restrições de registros se aplica a todos
			if ((metadadosRegistroMolde.getRegistrosAplicar() == null) && (metadadosRegistroMolde.getRegistrosNaoAplicar() == null)) {
				metadadosRegistroMoldeAplicavel = metadadosRegistroMolde;
				break;
			}
			
			// registrosAplicar matches only ids equal to a listed one, case-sensitively, unlike
			// the map key. The break leaves only the inner loop, and registrosNaoAplicar is
			// ignored whenever registrosAplicar is present.
			if (metadadosRegistroMolde.getRegistrosAplicar() != null) {
				for (String idRegistro : metadadosRegistroMolde.getRegistrosAplicar()) {
					if(metadadosRegistro.getId().equals(idRegistro)) {
						metadadosRegistroMoldeAplicavel = metadadosRegistroMolde;
						break;
					}	
				}
			} else if (metadadosRegistroMolde.getRegistrosNaoAplicar() != null) {
				// Molde com registrosNaoAplicar se aplica a todo registro que não está na lista
				if (!Arrays.asList(metadadosRegistroMolde.getRegistrosNaoAplicar()).contains(metadadosRegistro.getId())) {
					metadadosRegistroMoldeAplicavel = metadadosRegistroMolde;
				}
			}
			
		}	
			
		// Null when nothing matches; the caller then skips the copy.
		return metadadosRegistroMoldeAplicavel;
	}
	
	/**
	 * Appends the template's validators, read observers, session writers, obligatoriness, edition
	 * observers, panel buttons and fields to the register, after the register's own.
	 */
	private void copiarConfiguracoesDoRegistroMoldeParaORegistro(
			MetadadosRegistroMolde metadadosRegistroMolde,
			MetadadosRegistro metadadosRegistro) {
		List<MetadadosValidador> metadadosValidadoresMolde = metadadosRegistroMolde.getMetadadosValidadores();
		
		for (MetadadosValidador metadadosValidador : metadadosValidadoresMolde) {
			metadadosRegistro.addMetadados(metadadosValidador);
		}
		
		List<MetadadosObservadorLeituraRegistro> metadadosObservadorRegistroLeituraMolde = metadadosRegistroMolde.getMetadadosObservadorLeituraRegistro();
		for (MetadadosObservadorLeituraRegistro metadadosObservadorRegistroLeitura : metadadosObservadorRegistroLeituraMolde) {
			metadadosRegistro.addMetadados(metadadosObservadorRegistroLeitura);
		}
		
		List<MetadadosGravadorSessao> metadadosGravadoresSessao = metadadosRegistroMolde.getMetadadosGravadorSessao();
		for (MetadadosGravadorSessao metadadosGravadorSessao : metadadosGravadoresSessao) {
			metadadosRegistro.addMetadados(metadadosGravadorSessao);
		}
		
		// The template's obligatoriness is added whether or not the register already has its own.
		metadadosRegistro.addMetadados(metadadosRegistroMolde.getMetadadoObrigatoriedade());
		
		// Edition parts are copied only when the template has an edition. The register's edition
		// is read without a null check, so it must have been created during the body parse.
		if (metadadosRegistroMolde.getMetadadosEdicaoRegistro() != null) {
			List<MetadadosObservadorCampoEdicaoVep> metadadosObservadoresCampo = metadadosRegistroMolde.getMetadadosEdicaoRegistro().getMetadadosObservadoresCampoEdicao();
			for (MetadadosObservadorCampoEdicaoVep metadadosObservadorCampo : metadadosObservadoresCampo) {
				// Adds straight into the lists returned by the register's edition getters, so
				// those getters must return live, mutable lists.
				metadadosRegistro.getMetadadosEdicaoRegistro().getMetadadosObservadoresCampoEdicao().add(metadadosObservadorCampo);
			}
			
			List<MetadadosObservadorRegistroEdicaoVep> metadadosObservadoresRegistro = metadadosRegistroMolde.getMetadadosEdicaoRegistro().getMetadadosObservadoresRegistroEdicao();
			for (MetadadosObservadorRegistroEdicaoVep metadadosObservadorRegistro : metadadosObservadoresRegistro) {
				metadadosRegistro.getMetadadosEdicaoRegistro().getMetadadosObservadoresRegistroEdicao().add(metadadosObservadorRegistro);
			}
			
			if (metadadosRegistroMolde.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelRegistro() != null) {
				List<MetadadosEdicaoBotaoPainelRegistro>  metadadosBotoesPainelRegistro = metadadosRegistroMolde.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelRegistro().getBotoes();
						
				// If the register has its own record panel, the template's buttons are appended to
				// it. Otherwise the template's panel object itself is attached to the register's
				// edition.
				if (metadadosRegistro.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelRegistro() != null) {
					for (MetadadosEdicaoBotaoPainelRegistro metadadosBotaoPainelRegistro : metadadosBotoesPainelRegistro) {
						metadadosRegistro.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelRegistro().getBotoes().add(metadadosBotaoPainelRegistro);
					}
				} else {
					metadadosRegistro.getMetadadosEdicaoRegistro().addMetadados(metadadosRegistroMolde.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelRegistro());
				}
			}
			
			if (metadadosRegistroMolde.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelBotoes() != null) {
				List<MetadadosEdicaoBotaoPainelBotoes>  metadadosBotoesPainelBotoes = metadadosRegistroMolde.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelBotoes().getBotoes();
						
				// Same rule for the buttons panel: append buttons to an existing panel, or attach
				// the template's panel.
				if (metadadosRegistro.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelBotoes() != null) {
					for (MetadadosEdicaoBotaoPainelBotoes metadadosBotaoPainelBotoes : metadadosBotoesPainelBotoes) {
						metadadosRegistro.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelBotoes().getBotoes().add(metadadosBotaoPainelBotoes);
					}
				} else {
					metadadosRegistro.getMetadadosEdicaoRegistro().addMetadados(metadadosRegistroMolde.getMetadadosEdicaoRegistro().getMetadadosEdicaoPainelBotoes());
				}
			}
			
		}
		
		// Template fields come after the register's own fields.
		for (MetadadosCampo metadadosCampo : metadadosRegistroMolde.getMetadadosCampos()) {
			metadadosRegistro.addMetadados(metadadosCampo);
		}
		
	}

	/**
	 * 
	 * @param e
	 * @param pai
	 * @param molde 
	 */
	private void parseEdicaoRegistro(Element e, Metadados pai, MetadadosRegistroMolde molde) {
		
		// The constructor receives the template's edition, or null without a template; all other
		// settings come from e and its children.
		MetadadosEdicaoRegistro metadadosEdicaoMolde = null;
		
		if (molde != null) {
			metadadosEdicaoMolde = molde.getMetadadosEdicaoRegistro();
		}
		
		MetadadosEdicaoRegistro metadadosEdicaoRegistro = new MetadadosEdicaoRegistro(
				e, metadadosEdicaoMolde);
		
		NodeList nodelist = leitorDescritor.getObservadorCampo(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseObservadoresCampo((Element) nodelist.item(i),
					metadadosEdicaoRegistro);
		}

		nodelist = leitorDescritor.getObservadorRegistro(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseObservadoresRegistro((Element) nodelist.item(i),
					metadadosEdicaoRegistro);
		}

		nodelist = leitorDescritor.getCriadorAbas(e);

		// Without a criador-abas element, an empty one is created and given the configured default
		// id, so every register edition gets a tab creator.
		if (nodelist.getLength() > 0) {
			for (int i = 0; i < nodelist.getLength(); i++) {
				parseCriadorAbas((Element) nodelist.item(i),
						metadadosEdicaoRegistro);
			}
		} else {
			Element elementCriadorAbasDefault = getElementVazio(e,
					"criador-abas");
			elementCriadorAbasDefault.setAttribute(
					"id",
					configuradorDescritor.getConfiguracoesEdicao()
							.getConfiguracoesCriadoresAbas().getDefault());

			parseCriadorAbas(elementCriadorAbasDefault, metadadosEdicaoRegistro);
		}

		// Searches have no default; with no pesquisa element, none is added.
		nodelist = leitorDescritor.getPesquisa(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parsePesquisa((Element) nodelist.item(i), metadadosEdicaoRegistro);
		}

		nodelist = leitorDescritor.getPainelBotoes(e);

		// Both panels always get metadata: an empty painelbotoes or painelregistro element is
		// parsed when the descriptor has none.
		if (nodelist.getLength() > 0) {
			for (int i = 0; i < nodelist.getLength(); i++) {
				parseEdicaoPainelBotoes((Element) nodelist.item(i),
						metadadosEdicaoRegistro);
			}
		} else {
			Element elementEdicaoDefault = getElementVazio(e, "painelbotoes");
			parseEdicaoPainelBotoes(elementEdicaoDefault,
					metadadosEdicaoRegistro);
		}

		nodelist = leitorDescritor.getPainelRegistro(e);

		if (nodelist.getLength() > 0) {
			for (int i = 0; i < nodelist.getLength(); i++) {
				parseEdicaoPainelRegistro((Element) nodelist.item(i),
						metadadosEdicaoRegistro);
			}
		} else {
			Element elementEdicaoDefault = getElementVazio(e, "painelregistro");
			parseEdicaoPainelRegistro(elementEdicaoDefault,
					metadadosEdicaoRegistro);
		}

		// The edition is attached to its owner only after all its parts are built.
		pai.addMetadados(metadadosEdicaoRegistro);
	}

	/**
	 * @param e
	 * @param pai
	 * @param posicao
	 */
	private void parseCampo(Element e,
			Metadados pai, int posicao) {

		// The field is attached before its validators, valid values and edition are parsed;
		// posicao comes from the caller's 1-based count.
		MetadadosCampo metadadosCampo = new MetadadosCampo(e,
				posicao);
		pai.addMetadados(metadadosCampo);

		NodeList nodelist = leitorDescritor.getValidador(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseValidadores((Element) nodelist.item(i), metadadosCampo);
		}

		nodelist = leitorDescritor.getValorValido(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseValorValido((Element) nodelist.item(i), metadadosCampo);
		}
		nodelist = leitorDescritor.getEdicao(e);

		// With no edicao element, an empty one is parsed, so every field gets a
		// MetadadosEdicaoCampo.
		if (nodelist.getLength() > 0) {
			for (int i = 0; i < nodelist.getLength(); i++) {
				parseEdicaoCampo((Element) nodelist.item(i), metadadosCampo);
			}
		} else {
			Element elementEdicaoDefault = getElementVazio(e, "edicao");
			parseEdicaoCampo(elementEdicaoDefault, metadadosCampo);
		}

	}

	/**
	 * Método usado quando o nó de edição não é encontrado para o elemento da
	 * tag atual, então a edição vai receber elementos vazios, para ser
	 * preenchida com as configurações padrão, caso alguma seja feita
	 * 
	 * @param e
	 * @param nome
	 *            Nome do elemento vazio
	 * 
	 * @return
	 */
	protected Element getElementVazio(Element e, String nome) {
		// createElement does not insert the new element into the document, so the descriptor tree
		// is unchanged. The element has only its tag name, with no attributes or children until a
		// caller sets some, as parseEdicaoRegistro does with the tab-creator id.
		return e.getOwnerDocument().createElement(nome);
	}

	/**
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseObrigatoriedade(Element e, Metadados pai) {
		// Called only with the first obrigatoriedade element of a register.
		pai.addMetadados(new MetadadosObrigatoriedade(e));
	}

	/**
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseRotulo(Element e, Metadados pai) {
		pai.addMetadados(new MetadadosRotulo(e));
	}

	/**
	 * 
	 * @param e
	 * @param pai
	 */
	private void parsePersistencia(Element e, Metadados pai) {
		// The persistence metadata receives its owning register as well as the element.
		pai.addMetadados(new MetadadosPersistencia(e, pai));
	}

	/**
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseValidadores(Element e, Metadados pai) {
		// Serves both registers and fields; the owner passed in is whichever one is being parsed.
		pai.addMetadados(new MetadadosValidador(e, pai));
	}

	private void parseModificadorObrigatoriedade(Element e, Metadados pai) {
		pai.addMetadados(new MetadadosModificadorObrigatoriedade(e));
	}

	/**
	 * Criado para pegar as informções de observadores de registro de leitura do
	 * layout
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseObservadoresLeituraRegistro(Element e, Metadados pai) {

		pai.addMetadados(new MetadadosObservadorLeituraRegistro(e));
	}

	/**
	 * Criado para pegar as informções de gravadores de registro do layout.
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseGravadoresSessao(Element e, Metadados pai) {

		pai.addMetadados(new MetadadosGravadorSessao(e));
	}
	
	private void parseGeradoresRegistro(Element e, Metadados pai) {
		pai.addMetadados(new MetadadosGeradorRegistro(e));
	}

	/**
	 * Parsea os observadores de campo
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseObservadoresCampo(Element e, Metadados pai) {

		// In this class the owner is always the MetadadosEdicaoRegistro being built by
		// parseEdicaoRegistro.
		pai.addMetadados(new MetadadosObservadorCampoEdicaoVep(e));
	}

	private void parseObservadoresRegistro(Element e, Metadados pai) {

		pai.addMetadados(new MetadadosObservadorRegistroEdicaoVep(e));
	}

	/**
	 * 
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseCriadorAbas(Element e, Metadados pai) {
		pai.addMetadados(new MetadadosEdicaoCriadorAbas(e));
	}

	/**
	 * 
	 * 
	 * @param e
	 * @param pai
	 */
	private void parsePesquisa(Element e, Metadados pai) {
		pai.addMetadados(new MetadadosPesquisa(e));
	}

	/**
	 * 
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseEdicaoPainelBotoes(Element e, Metadados pai) {

		// Buttons are read from the panel element and attached to the panel before the panel
		// itself is attached to the edition.
		MetadadosEdicaoPainelBotoes metadadosEdicaoPainelBotoes = new MetadadosEdicaoPainelBotoes(
				e);

		NodeList nodelist = leitorDescritor.getBotao(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseBotaoPainelBotoes((Element) nodelist.item(i),
					metadadosEdicaoPainelBotoes);
		}

		pai.addMetadados(metadadosEdicaoPainelBotoes);
	}

	/**
	 * 
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseBotaoPainelBotoes(Element e, Metadados pai) {

		pai.addMetadados(new MetadadosEdicaoBotaoPainelBotoes(e));
	}

	/**
	 * 
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseEdicaoPainelRegistro(Element e, Metadados pai) {

		// Same shape as parseEdicaoPainelBotoes, for the record panel and its button type.
		MetadadosEdicaoPainelRegistro metadadosEdicaoPainelRegistro = new MetadadosEdicaoPainelRegistro(
				e);

		NodeList nodelist = leitorDescritor.getBotao(e);

		for (int i = 0; i < nodelist.getLength(); i++) {
			parseBotaoPainelRegistro((Element) nodelist.item(i),
					metadadosEdicaoPainelRegistro);
		}

		pai.addMetadados(metadadosEdicaoPainelRegistro);
	}

	/**
	 * 
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseBotaoPainelRegistro(Element e, Metadados pai) {

		pai.addMetadados(new MetadadosEdicaoBotaoPainelRegistro(e));
	}

	/**
	 * 
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseValorValido(Element e, Metadados pai) {
		pai.addMetadados(new MetadadosValorValido(e));
	}

	/**
	 * 
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseEdicaoCampo(Element e, Metadados pai) {

		// pai tem que ser o campo

		pai.addMetadados(new MetadadosEdicaoCampo((MetadadosCampo) pai, e));

	}

	/**
	 * 
	 * 
	 * @param e
	 * @param pai
	 */
	private void parseEdicaoBloco(Element e, Metadados pai) {
		// The element, which may be an empty default, is wrapped as is; nothing nested in it is
		// parsed here.
		pai.addMetadados(new MetadadosEdicaoBloco(e));
	}

	/**
	 * Plain delegation to the reader; it does not depend on parser() having run.
	 */
	public String parserIdDescritor() {
		return leitorDescritor.getIdDescritor();
	}

	public String parserIdTipoArquivoDescritor() {
		return leitorDescritor.getIdTipoArquivoDoDescritor();
	}

	public String parserVersaoDescritor() {
		return leitorDescritor.getVersaoDescritor();
	}

	/**
	 * Returns the live list, which parser() fills; it is empty before parser() runs.
	 */
	public List<String> getListaIdRegistros() {
		return listaIdRegistros;
	}

	/**
	 * Keys are upper-cased ids, so callers must upper-case an id before looking it up.
	 */
	public Map<String, MetadadosRegistro> getMapMetadadosRegistros() {
		return mapMetadadosRegistros;
	}

	public ConfiguradorDescritor getConfiguradorDescritor() {
		return configuradorDescritor;
	}

	public List<MetadadosRegistroMolde> getMetadadosRegistroMolde() {
		return listaMetadadosRegistroMolde;
	}

	/**
	 * Replacing the list changes which templates later lookups consult, and parseRegistroMolde
	 * appends to whatever list is set.
	 */
	public void setMetadadosRegistroMolde(
			List<MetadadosRegistroMolde> metadadosRegistroMolde) {
		this.listaMetadadosRegistroMolde = metadadosRegistroMolde;
	}

}
