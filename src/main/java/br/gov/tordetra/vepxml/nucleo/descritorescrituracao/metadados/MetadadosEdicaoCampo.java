/*
 * Holds how one field is edited: its component code, position, width, visibility, whether it is
 * enabled and searchable, a default value, and an optional set of dependencies on other fields.
 * One constructor reads these from an XML element and fills gaps from the field's MetadadosCampo
 * and from a static row counter. The other two constructors take the values directly and leave id
 * and outros null. The counter is shared by every instance, so fields without y receive 100, 101,
 * 102 and so on across all parsing until resetarIncrementadorY sets it back to 100.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.entidade.RegistroOutro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.io.Serializable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * Metadados para a edição de campos do componentes.
 * Ex:
 *    <campo id="VAL_INSCRICAO" componente="101" x="10" y="12" largura="15"/> 
 */
public class MetadadosEdicaoCampo implements Metadados, Serializable {

	/**
	 * Next y handed to a field parsed without a y attribute; it advances by one after each use.
	 */
	private static int incrementadorY = 100;

	private static final long serialVersionUID = 1210041941902295952L;
	
	public static final int LARGURA_DEFAULT = 20;
	
	private String id;
	
	private boolean habilitado;

	private boolean exibir;
	
	private int x;

	private int y;

	private int largura;

	private String componente;

	private String valorPadrao;
	
	private boolean pesquisar = true;
	
	private Set<RegistroOutro> outros;
	
	public MetadadosEdicaoCampo(boolean habilitado, boolean exibir, int x, int y, int largura, String componente, String valorPadrao, boolean pesquisar) {
		this.habilitado = habilitado;
		this.exibir = exibir;
		this.x = x;
		this.y = y;
		this.largura = largura;
		this.componente = componente;
		this.valorPadrao = valorPadrao;
		this.pesquisar = pesquisar;
	}
	
	/**
	 * Same as the full constructor, with pesquisar set to true.
	 */
	public MetadadosEdicaoCampo(boolean habilitado, boolean exibir, int x, int y, int largura, String componente, String valorPadrao) {
		 this(habilitado, exibir, x, y, largura, componente, valorPadrao, true);
	}
	
	public MetadadosEdicaoCampo(MetadadosCampo metadadosCampo, Element elementEdicao) {

		this.id = elementEdicao.getAttribute("id");
		
		if (UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "componente")) {
			this.componente = elementEdicao.getAttribute("componente");
		} else {
			// Without an explicit componente, the code is derived from the field's type via
			// getComponenteDefault, which may yield null.
			this.componente = getComponenteDefault(metadadosCampo);
		}

		if (UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "x")) {
			this.x = Integer.parseInt(elementEdicao.getAttribute("x"));
		} else {
			this.x = 0;
		}
		
		if (UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "y")) {
			this.y = Integer.parseInt(elementEdicao.getAttribute("y"));
		} else {
			// Takes the current counter value and then advances it. For example, the first two
			// fields lacking y after a reset get 100 and 101.
			this.y = incrementadorY;
			incrementadorY++;
		}
		
		if (UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "largura")) {
			this.largura = Integer.parseInt(elementEdicao.getAttribute("largura"));
		} else {
			this.largura = LARGURA_DEFAULT;
		}

		if (UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "exibir")) {
			this.exibir = Boolean.parseBoolean(elementEdicao.getAttribute("exibir"));
		} else {
			this.exibir = true;
		}

		// A missing habilitado means enabled; a present value counts as true only if it is "true"
		// ignoring case.
		if (!UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "habilitado")) {
			this.habilitado = true;
		} else {
			this.habilitado = Boolean.parseBoolean(elementEdicao.getAttribute("habilitado"));
		}

		if (!UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "pesquisar")) {
			this.pesquisar = true;
		} else {
			this.pesquisar = Boolean.parseBoolean(elementEdicao.getAttribute("pesquisar"));
		}
		
		if(UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "valorPadrao")){
			this.valorPadrao = elementEdicao.getAttribute("valorPadrao");
		}
		
		// Verifica se esse campo depende de outro e parseia os dados
		if (UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "outros")) {
			outros = parserOutros(elementEdicao.getAttribute("outros"));
		}

	}

	@Override
	public void addMetadados(Metadados e) {
	}

	@Override
	public String getId() {
		return id;
	}

	public boolean isHabilitado() {
		return habilitado;
	}

	public void setHabilitado(boolean habilitado) {
		this.habilitado = habilitado;
	}

	public boolean isExibir() {
		return exibir;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getLargura() {
		return largura;
	}

	public String getComponente() {
		return componente;
	}

	/**
	 * Retorna o componente padrão do campo baseado nos metadados do campo. 
	 */
	public static String getComponenteDefault(MetadadosCampo metadadosCampo) {
		// Checks run in this order, and valid-value metadata wins over type, so a NUMERICO field
		// with valid values gets "202". A NUMERICO field without them gets "106" with 2 decimal
		// places and "107" with 0. Types other than those listed return null.
		if (metadadosCampo.getMetadadosValorValido() != null) {
			return "202";
		} else if (metadadosCampo.getTipo() == EnumTipoCampo.CARACTER) {
			return "301";
		} else if (metadadosCampo.getTipo() == EnumTipoCampo.NUMERICO) {
			if (metadadosCampo.getCasasDecimais() > 0) {
				return "106";
			} else {
				return "107";	
			}
		} else if (metadadosCampo.getTipo() == EnumTipoCampo.DATA) {
			return "103";
		} else if (metadadosCampo.getTipo() == EnumTipoCampo.NUMERICO_COM_SINAL) {
			return "118";
		}
		return null;
	}

	public String getValorPadrao() {
		return valorPadrao;
	}

	public void setValorPadrao(String valorPadrao) {
		this.valorPadrao = valorPadrao;
	}

	/**
	 * Sets the shared y counter back to 100 for the next fields parsed without y.
	 */
	public static void resetarIncrementadorY(){
		incrementadorY = 100;
	}

	public boolean isPesquisar() {
		return pesquisar;
	}

	public void setPesquisar(boolean pesquisar) {
		this.pesquisar = pesquisar;
	}
	
	/**
	 * Expects text like "[A=1,2;B=3]". The brackets are stripped and entries are split on ';'.
	 * Each entry must split on '=' into exactly an id and a value list, and the values are split
	 * on ','. That example yields RegistroOutro("A", {"1","2"}, 0) and RegistroOutro("B", {"3"},
	 * 1), where the last argument is the entry position. StringTokenizer collapses repeated
	 * separators, so ";;" adds no empty entry. "A=x=y" gives three parts and throws
	 * ExcecaoDescritorEscrituracaoMalFormado, as does text not wrapped in brackets.
	 */
	private Set<RegistroOutro> parserOutros(String outros){

		if( outros.charAt(0) == '[' &&
		outros.charAt(outros.length() -1) == ']' ){
			/** Remove os colchete que delimitam o texto completo
			 * do atributo outros */
			outros = outros.substring(1, outros.length()-1);
			// A TreeSet orders the entries by RegistroOutro's own comparison and drops any it
			// judges equal.
			Set<RegistroOutro> registroOutroList = new TreeSet<RegistroOutro>();
			StringTokenizer tokensOutros = 
				new StringTokenizer(outros,";");
			String []arrayOutros = UtilString.converterTokensParaArray(tokensOutros);
			for (int i = 0; i < arrayOutros.length; i++) {
				StringTokenizer tokensIDValoresOutro = new StringTokenizer(arrayOutros[i],"=");
				String []arrayIdValores = 
					UtilString.converterTokensParaArray(tokensIDValoresOutro);
				if( arrayIdValores.length != 2 ){
					throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo " +
					"outrosCampos da tag <registro> com id = '"+this.id+"'");
				}
				String idOutro = arrayIdValores[0];
				String valorOutro = arrayIdValores[1];
				StringTokenizer tokensValorOutro = new StringTokenizer(valorOutro,",");
				String[] arrayValoresOutro = 
					UtilString.converterTokensParaArray(tokensValorOutro);
				registroOutroList.add(new RegistroOutro(idOutro, arrayValoresOutro, i));
			}
			return registroOutroList;
		}else{
			throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo " +
			"outros da tag <registro> com id = '"+this.id+"'");
		}
	}

	public Set<RegistroOutro> getOutros() {
		return outros;
	}

}
