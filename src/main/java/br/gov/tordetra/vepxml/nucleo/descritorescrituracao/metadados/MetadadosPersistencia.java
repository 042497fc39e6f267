/*
 * Parses a persistence element into index definitions and an optional bracketed "outros" map; each
 * is left null when its attribute is absent. The parent's id is captured first because both
 * private parsers quote it in their exception messages. getId itself returns null.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class MetadadosPersistencia implements Metadados, Serializable {
	private static final long serialVersionUID = 9040245817886998766L;
	
	private String[][] indices;
	private Map<String, String[]> outros;
	private String id;

	public MetadadosPersistencia(Element elementPersistencia, Metadados pai) {
		// Must run before the parsers, which read id when building error messages.
		id = pai.getId();		
		if (UtilElemento.isAtributoXmlNaoNulo(elementPersistencia, "indices") ) {
			indices = parserIndices(elementPersistencia.getAttribute("indices"));
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementPersistencia, "outros") ) {
			this.outros = parserOutros(elementPersistencia.getAttribute("outros"));
		}
	}
	
	private Map<String, String[]> parserOutros(String outros) {
		
		// Same bracket check as the observer parser: "[]" yields an empty map, a missing bracket
		// throws the malformed-descriptor exception, and an empty string throws
		// StringIndexOutOfBoundsException from charAt.
		if ( (outros.charAt(0) == '[') && (outros.charAt(outros.length() - 1) == ']') ) {
			outros = outros.substring(1, outros.length() - 1);
			Map<String, String[]> mapOutros = new HashMap<String, String[]>();
			StringTokenizer tokensOutros = new StringTokenizer(outros, ";");
			String[] arrayOutros = UtilString.converterTokensParaArray(tokensOutros);
			
			for (int i = 0; i < arrayOutros.length; i++) {
				StringTokenizer tokensIDValoresOutro = new StringTokenizer(arrayOutros[i], "=");
				String[] arrayIdValores = UtilString.converterTokensParaArray(tokensIDValoresOutro);
				// Each ';' segment must split into exactly two '=' tokens; "A", "A=" and "A=B=C"
				// all fail here.
				if (arrayIdValores.length != 2) {
					throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outrosCampos da tag <registro> com id = '" + id + "'");
				}
				String idOutro = arrayIdValores[0];
				String valorOutro = arrayIdValores[1];
				
				StringTokenizer tokensValorOutro = new StringTokenizer(valorOutro, ",");
				String[] arrayValoresOutro = UtilString.converterTokensParaArray(tokensValorOutro);
				
				// A later duplicate key replaces the earlier entry.
				mapOutros.put(idOutro, arrayValoresOutro);				
			}
			return mapOutros;
		} else {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outros da tag <persistencia> do registro com id = '" + id + "'");
		}		
	}

	private String[][] parserIndices(String indices) {
		// Ex: CODNAT;CODNAT,OUTROCAMPO -> {{CODNAT}, {CODNAT, OUTROCAMPO}}
		StringTokenizer tokensIndices = new StringTokenizer(indices, ";");

		String[] arrayIndices = UtilString.converterTokensParaArray(tokensIndices);

		// One row per ';' segment, and rows are ragged, each sized by its own ',' tokens;
		// StringTokenizer drops empty segments, so "A;;B" gives two rows, not three.
		String[][] arrayCamposIndices = new String[arrayIndices.length][];

		for (int i = 0; i < arrayIndices.length; i++) {
			StringTokenizer tokensIndice = new StringTokenizer(arrayIndices[i], ",");

			String[] arrayCamposIndiceAtual = UtilString.converterTokensParaArray(tokensIndice);

			arrayCamposIndices[i] = arrayCamposIndiceAtual;
		}
		return arrayCamposIndices;
	}
	
	public String[][] getIndices() {
		return indices;
	}

	public Map<String, String[]> getOutros() {
		return outros;
	}

	@Override
	public void addMetadados(Metadados metadados) {
	}

	@Override
	public String getId() {
		// Returns null, not the parent id kept in the field.
		return null;
	}
}
