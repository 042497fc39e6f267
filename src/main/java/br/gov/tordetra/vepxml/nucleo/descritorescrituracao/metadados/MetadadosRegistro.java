/*
 * Models one record definition read from an XML element. The constructor reads only the element's
 * own attributes; child definitions (fields, labels, validators, observers, child records and
 * others) are attached afterwards through addMetadados, which sorts each one by its runtime type.
 * Child records form a tree whose upward links are set separately with setMetadadosRegistroPai,
 * and isAscendente relies on those links. Fields and labels are kept both in insertion order and
 * in maps keyed by uppercase id for case-insensitive lookup. Two static parsers turn the bracketed
 * "outros" attribute into maps: one splits values on commas and one does not.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class MetadadosRegistro implements Metadados, Serializable, Comparable<MetadadosRegistro>, Cloneable  {
	
	private static final long serialVersionUID = -3993286638327504698L;
	
	private List<MetadadosRegistro> metadadosRegistros;
	private List<MetadadosCampo> metadadosCampos;
	private List<MetadadosRotulo> metadadosRotulos;
	private List<MetadadosValidador> metadadosValidadores;
	private List<MetadadosObservadorLeituraRegistro> metadadosObservadorLeituraRegistro;
	private List<MetadadosGravadorSessao> metadadosGravadorSessao;
	private List<MetadadosGeradorRegistro> metadadosGeradorRegistro;
	private List<MetadadosModificadorObrigatoriedade> metadadosModificadorObrigatoriedade;
	private MetadadosObrigatoriedade metadadosObrigatoriedade;
	private MetadadosPersistencia metadadosPersistencia;	
	/**
	 * Keyed by uppercase id and filled only by addMetadados, so it mirrors metadadosCampos only
	 * until setCampos replaces the list.
	 */
	private Map<String, MetadadosCampo> mapMetadadosCampos;
	private Map<String, MetadadosRotulo> mapMetadadosRotulos;

	private String id;
	private String[] chave;
	private EnumTipoOcorrencia tipoOcorrencia;
	private EnumTipoObrigatoriedadeRegistro tipoObrigatoriedade;
	private String rotulo;
	private String descricao;	
	
	/**
	 * Position of this record in the caller's list of records; isAnterior compares these numbers
	 * to order two records.
	 */
	private int indiceNaListaMetadadosRegistro;
	private int nivelDoRegistro;
	
	private MetadadosRegistro metadadosRegistroPai;
	private MetadadosEdicaoRegistro metadadosEdicaoRegistro;
	private Map<String, String[]> outros;
	
	public MetadadosRegistro(Element elementRegistro, int indiceNaListaMetadadosRegistro, int nivelDoRegistro, boolean validarFormato) {
		this.indiceNaListaMetadadosRegistro = indiceNaListaMetadadosRegistro;
		this.nivelDoRegistro = nivelDoRegistro; 
		// All collections are created before any attribute is read, so addMetadados can be called
		// right after construction and the list getters start non-null.
		this.mapMetadadosCampos = new HashMap<String, MetadadosCampo>();
		this.mapMetadadosRotulos = new HashMap<String, MetadadosRotulo>();
		this.metadadosCampos = new ArrayList<MetadadosCampo>();
		this.metadadosRotulos = new ArrayList<MetadadosRotulo>();
		this.metadadosValidadores = new ArrayList<MetadadosValidador>();
		this.metadadosModificadorObrigatoriedade = new ArrayList<MetadadosModificadorObrigatoriedade>();
		this.metadadosObservadorLeituraRegistro = new ArrayList<MetadadosObservadorLeituraRegistro>();
		this.metadadosGravadorSessao = new ArrayList<MetadadosGravadorSessao>();
		this.metadadosGeradorRegistro = new ArrayList<MetadadosGeradorRegistro>();
		this.metadadosRegistros = new ArrayList<MetadadosRegistro>();


		// DOM getAttribute returns an empty string, not null, for a missing attribute, so id,
		// rotulo and descricao are never null here.
		this.id = elementRegistro.getAttribute("id");
		this.rotulo = elementRegistro.getAttribute("rotulo");
		this.descricao = elementRegistro.getAttribute("descricao");

		if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "ocorrencia")) {
			// With validarFormato false, a missing "ocorrencia" leaves tipoOcorrencia null instead
			// of throwing; a non-numeric value throws NumberFormatException either way.
			this.tipoOcorrencia = EnumTipoOcorrencia.get(Integer.parseInt(elementRegistro.getAttribute("ocorrencia")));
		} else if (validarFormato) {
			throw new ExcecaoDescritorEscrituracaoMalFormado("O atributo obrigatório 'ocorrência' no registro " + id + "não foi preenchido");
		}

		if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "obrigatorio")) {
			this.tipoObrigatoriedade = EnumTipoObrigatoriedadeRegistro.get(Integer.parseInt(elementRegistro.getAttribute("obrigatorio")));
		} else if (validarFormato) {
			throw new ExcecaoDescritorEscrituracaoMalFormado("O atributo obrigatório 'obrigatorio' no registro " + id + "não foi preenchido");
		}

		if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "chave")) {
			// Comma-separated, e.g. "CODNAT,NUMERO" gives two key field ids; stays null when
			// absent.
			this.chave = parserChave(elementRegistro.getAttribute("chave"));
		}
		
		if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "outros")) {
			this.outros = parserOutros(elementRegistro.getAttribute("outros"), id);
		}
	}
	
	public int getNivel() {
		return nivelDoRegistro;
	}

	private String[] parserChave(String chave) {
		StringTokenizer tokens = new StringTokenizer(chave, ",");
		return UtilString.converterTokensParaArray(tokens);
	}
	
	/**
	 * Same bracket and ';' rules as parserOutros, but each value is kept as one string: "[Numero =
	 * 2,3,5]" maps "Numero " to " 2,3,5", since split does not trim spaces around '='.
	 */
	public static Map<String, String> parserOutrosSemSepararVirgulas(String outros, String id) {		
		if ( (outros.charAt(0) == '[') && (outros.charAt(outros.length() - 1) == ']') ) {
			//Ex: [Numero = 2,3,5]
			//Ex: [Where0 =  ; Where1 = CODNAT#185#=#0#0#0; Versao = 1.0]
			
			// A linha abaixo retira o primeiro e o último caracter
			outros = outros.substring(1, outros.length() - 1);
			
			Map<String, String> mapOutros = new HashMap<String, String>();
			StringTokenizer tokensOutros = new StringTokenizer(outros, ";");
			String[] arrayOutros = UtilString.converterTokensParaArray(tokensOutros);
			
			for (int i = 0; i < arrayOutros.length; i++) {
				// Só o primeiro '=' separa o id do valor, que pode conter '='
				String[] arrayIdValores = arrayOutros[i].split("=", 2);
				// 				ArrayIdValores[0] = Numero
				//				ArrayIdValores[1] = 2,3,5	
				if (arrayIdValores.length != 2) {
					throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outrosCampos da tag <registro> com id = '" + id + "'");
				}
				String idOutro = arrayIdValores[0];
				String valorOutro = arrayIdValores[1];
				// A later duplicate key overwrites the earlier one.
				mapOutros.put(idOutro, valorOutro);
			}
			return mapOutros;
		} else {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outros da tag <registro> com id = '" + id + "'");
		}		
	}
	
	public static Map<String, String[]> parserOutros(String outros, String id) {
		// An empty string fails at charAt with StringIndexOutOfBoundsException, "[]" returns an
		// empty map, and a missing bracket throws the malformed-descriptor exception.
		if ( (outros.charAt(0) == '[') && (outros.charAt(outros.length() - 1) == ']') ) {
			//Ex: [Numero = 2,3,5]
			//Ex: [Where0 =  ; Where1 = CODNAT#185#=#0#0#0; Versao = 1.0]
			
			// A linha abaixo retira o primeiro e o último caracter
			outros = outros.substring(1, outros.length() - 1);
			
			Map<String, String[]> mapOutros = new HashMap<String, String[]>();
			StringTokenizer tokensOutros = new StringTokenizer(outros, ";");
			String[] arrayOutros = UtilString.converterTokensParaArray(tokensOutros);
			
			for (int i = 0; i < arrayOutros.length; i++) {
				// Só o primeiro '=' separa o id do valor, que pode conter '='
				String[] arrayIdValores = arrayOutros[i].split("=", 2);
				// 				ArrayIdValores[0] = Numero
				//				ArrayIdValores[1] = 2,3,5	
				if (arrayIdValores.length != 2) {
					// Reached only when a segment has no '=' at all, such as "Versao"; "A=" passes
					// with an empty value because split keeps the trailing empty piece when the
					// limit is positive.
					throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outrosCampos da tag <registro> com id = '" + id + "'");
				}
				String idOutro = arrayIdValores[0];
				String valorOutro = arrayIdValores[1];
				
				// Unlike parserOutrosSemSepararVirgulas, the value is split again on ',', so "
				// CODNAT#185#=#0#0#0" becomes a one-element array while " 2,3,5" becomes three
				// elements.
				StringTokenizer tokensValorOutro = new StringTokenizer(valorOutro, ",");
				String[] arrayValoresOutro = UtilString.converterTokensParaArray(tokensValorOutro);
				// 				ArrayValoresOutro[0] = 2
				//				ArrayValoresOutro[1] = 3				
				// 				ArrayValoresOutro[2] = 5
				
				mapOutros.put(idOutro, arrayValoresOutro);	
			}
			return mapOutros;
		} else {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outros da tag <registro> com id = '" + id + "'");
		}		
	}
	
	/**
	 * Walks up from the argument's parent, never checking the argument itself, and returns true
	 * when any ancestor has this record's id. Example: with C's parent B and B's parent A,
	 * A.isAscendente(C) checks B, then A, and returns true; C.isAscendente(C) returns false.
	 */
	public boolean isAscendente(MetadadosRegistro metadadosRegistro) {
		MetadadosRegistro metadadosRegistroPai = metadadosRegistro;
		while((metadadosRegistroPai = metadadosRegistroPai.getMetadadosRegistroPai()) != null) {
			if(metadadosRegistroPai.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isAnterior(MetadadosRegistro metadadosRegistro) {
		// Strict comparison: equal indices, including a record compared with itself, give false.
		return indiceNaListaMetadadosRegistro < metadadosRegistro.getIndiceNaListaMetadadosRegistro();
	}

	@Override
	public void addMetadados(Metadados e) {
		// Dispatch by runtime type; an object matching none of the branches is silently ignored.
		if (e instanceof MetadadosCampo) {
				MetadadosCampo metadadosCampo = (MetadadosCampo) e;
				this.metadadosCampos.add(metadadosCampo);
				// Uppercasing here and in getMetadadosCampo makes lookups case-insensitive; a
				// second field with the same id replaces the map entry while both stay in the
				// list.
				this.mapMetadadosCampos.put(e.getId().toUpperCase(), metadadosCampo);
				//As chaves dos maps de campos e rótulos ficam em caixa ALTA
		} else if (e instanceof MetadadosRotulo) {
			MetadadosRotulo metadadosRotulo = (MetadadosRotulo) e;
			this.metadadosRotulos.add(metadadosRotulo);
			this.mapMetadadosRotulos.put(e.getId().toUpperCase(), metadadosRotulo);
		} else if (e instanceof MetadadosValidador) {
			this.metadadosValidadores.add((MetadadosValidador) e);
		} else if (e instanceof MetadadosObservadorLeituraRegistro) {
			this.metadadosObservadorLeituraRegistro.add((MetadadosObservadorLeituraRegistro) e);
		} else if (e instanceof MetadadosModificadorObrigatoriedade) {
			this.metadadosModificadorObrigatoriedade.add((MetadadosModificadorObrigatoriedade) e);
		} else if(e instanceof MetadadosRegistro) {
			// Only appends the child; its parent link is set separately through
			// setMetadadosRegistroPai.
			metadadosRegistros.add((MetadadosRegistro) e);
		} else if(e instanceof MetadadosObrigatoriedade) {
			// Single-valued slots: a later obrigatoriedade, edition or persistence entry replaces
			// the earlier one.
			this.metadadosObrigatoriedade = (MetadadosObrigatoriedade) e;
		} else if(e instanceof MetadadosEdicaoRegistro) {
			this.metadadosEdicaoRegistro = (MetadadosEdicaoRegistro) e;
		} else if(e instanceof MetadadosGravadorSessao) {
			this.metadadosGravadorSessao.add((MetadadosGravadorSessao) e);
		} else if(e instanceof MetadadosGeradorRegistro) {
			this.metadadosGeradorRegistro.add((MetadadosGeradorRegistro) e);
		} else if (e instanceof MetadadosPersistencia) {
			this.metadadosPersistencia = (MetadadosPersistencia) e;
		}
	}

	public MetadadosPersistencia getMetadadosPersistencia() {
		return metadadosPersistencia;
	}
	
	public MetadadosEdicaoRegistro getMetadadosEdicaoRegistro() {
		return metadadosEdicaoRegistro;
	}

	public int getIndiceNaListaMetadadosRegistro() {
		return indiceNaListaMetadadosRegistro;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public int compareTo(MetadadosRegistro arg0) {
		// Plain String order on ids, so "R10" sorts before "R2".
		return getId().compareTo(arg0.getId());
	}

	@Deprecated
	public List<MetadadosCampo> getCampos() {
		return metadadosCampos;
	}
	
	public void setCampos(List<MetadadosCampo> metadadosCampos) {
		// Replaces only the list; mapMetadadosCampos keeps the fields added through addMetadados,
		// so getMetadadosCampo is unaffected.
		this.metadadosCampos = metadadosCampos;
	}
	
	public List<MetadadosCampo> getMetadadosCampos() {
		return metadadosCampos;
	}
	
	public List<MetadadosRotulo> getMetadadosRotulos() {
		return metadadosRotulos;		
	}
	
	public MetadadosCampo getMetadadosCampo(String idCampo) {
		// Returns null when no field with that id, ignoring case, was added; a null idCampo throws
		// NullPointerException.
		return mapMetadadosCampos.get(idCampo.toUpperCase());
	}
	
	public MetadadosRotulo getMetadadosRotulo(String idRotulo) {
		return mapMetadadosRotulos.get(idRotulo.toUpperCase());
	}
	
	public List<MetadadosValidador> getMetadadosValidadores() {
		return metadadosValidadores;
	}
	
	public List<MetadadosObservadorLeituraRegistro> getMetadadosObservadorLeituraRegistro() {
		return metadadosObservadorLeituraRegistro;
	}
	
	public List<MetadadosGravadorSessao> getMetadadosGravadorSessao() {
		return metadadosGravadorSessao;
	}
	
	public List<MetadadosGeradorRegistro> getMetadadosGeradorRegistros(){
		return metadadosGeradorRegistro;
	}

	public List<MetadadosModificadorObrigatoriedade> getMetadadosModificadorObrigatoriedade() {
		return metadadosModificadorObrigatoriedade;
	}

	public MetadadosObrigatoriedade getMetadadoObrigatoriedade() {
		return metadadosObrigatoriedade;
	}

	public String[] getChave() {
		return chave;
	}

	public EnumTipoOcorrencia getTipoOcorrencia() {
		return tipoOcorrencia;
	}

	public EnumTipoObrigatoriedadeRegistro getTipoObrigatoriedade() {
		return tipoObrigatoriedade;
	}

	public String getRotulo() {
		return rotulo;
	}
	
	public String getDescricao() {
		return descricao;
	}

	public Map<String, String[]> getOutros() {
		return outros;
	}
	
	public List<MetadadosRegistro> getMetadadosRegistros() {
		return metadadosRegistros;
	}
	
	public MetadadosRegistro getMetadadosRegistroPai() {
		return metadadosRegistroPai;
	}
	
	public void setMetadadosRegistroPai(MetadadosRegistro metadadosRegistroPai) {
		this.metadadosRegistroPai = metadadosRegistroPai;
	}

	public List<MetadadosValidador> getValidadores(EnumTipoValidador tipoValidador) {
		List<MetadadosValidador> validadoresDoTipo = new ArrayList<MetadadosValidador>();
		for (MetadadosValidador validador : metadadosValidadores) {
			// Compared with ==; the result is a new list in the original order, empty when no
			// validator matches.
			if (validador.getTipoValidador() == tipoValidador) validadoresDoTipo.add(validador);
		}
		return validadoresDoTipo;
	}
	
	@Override
	public String toString() {
		// Returns the label, which is an empty string when the element had no "rotulo" attribute.
		return getRotulo();
	}
}
