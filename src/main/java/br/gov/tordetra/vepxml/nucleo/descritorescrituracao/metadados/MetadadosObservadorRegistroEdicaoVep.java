/*
 * Reads an observer element's id, an enabled-in-editing flag and an optional bracketed "outros"
 * attribute, turning the attribute into a map from key to a list of values. The constructor does
 * all parsing once. The static parserOutros can also be called on its own with any string; the id
 * passed to it only appears in error messages.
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

public class MetadadosObservadorRegistroEdicaoVep implements Metadados, Serializable {
	private static final long serialVersionUID = -7381140604515959005L;

	private String id;
	/**
	 * Defaults to true; only an explicit attribute read in the constructor, or
	 * setHabilitadoNaEdicao, turns it off.
	 */
	private boolean habilitadoNaEdicao = true;
	/**
	 * Stays null when the element has no "outros" attribute, so callers of getOutros must handle
	 * null.
	 */
	private Map<String, String[]> outros;
	
	public MetadadosObservadorRegistroEdicaoVep(Element elementObservador) {
		this.id = elementObservador.getAttribute("id");
		if (UtilElemento.isAtributoXmlNaoNulo(elementObservador, "outros")) {
			this.outros = parserOutros(elementObservador.getAttribute("outros"), id);
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementObservador, "habilitadoNaEdicao")) {
			// Boolean.parseBoolean yields true only for "true" in any letter case; "yes", "1" or
			// any other text gives false.
			this.habilitadoNaEdicao = Boolean.parseBoolean(elementObservador.getAttribute("habilitadoNaEdicao"));
		} else {
			this.habilitadoNaEdicao = true;
		}
	}

	@Override
	public String getId() {
		return this.id;
	}
	
	public boolean isHabilitadoNaEdicao() {
		return this.habilitadoNaEdicao;
	}

	public void setHabilitadoNaEdicao(boolean habilitado) {
		this.habilitadoNaEdicao = habilitado;
	}

	@Override
	public void addMetadados(Metadados metadados) {
	}

	public Map<String, String[]> getOutros() {
		return this.outros;
	}
	
	public static Map<String, String[]> parserOutros(String outros, String id) {
		
		// The value must start with '[' and end with ']', otherwise the malformed-descriptor
		// exception is raised; "[]" yields an empty map, and an empty string fails earlier at
		// charAt with StringIndexOutOfBoundsException.
		if ( (outros.charAt(0) == '[') && (outros.charAt(outros.length() - 1) == ']') ) {
			//Ex: [Numero = 2,3,5]
			//Ex: [NATUREZA = 0020]
			
			outros = outros.substring(1, outros.length() - 1);
			
			Map<String, String[]> mapOutros = new HashMap<String, String[]>();
			StringTokenizer tokensOutros = new StringTokenizer(outros, ";");
				//Token 1 = Numero = 2,3,5	
			String[] arrayOutros = UtilString.converterTokensParaArray(tokensOutros);
			
			for (int i = 0; i < arrayOutros.length; i++) {
				// Splitting on every '=' means "A=B=C" gives three tokens and "A=" or "A" gives
				// one, and all of these are rejected by the length check below.
				StringTokenizer tokensIDValoresOutro = new StringTokenizer(arrayOutros[i], "=");
				//				Token IDValoresOutro1 = Numero
				// 				Token IDValoresOutro2 = 2,3,5				
				String[] arrayIdValores = UtilString.converterTokensParaArray(tokensIDValoresOutro);
				// 				ArrayIdValores[0] = Numero
				//				ArrayIdValores[1] = 2,3,5				
				if (arrayIdValores.length != 2) {
					throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outrosCampos da tag <registro> com id = '" + id + "'");
				}
				String idOutro = arrayIdValores[0];
				String valorOutro = arrayIdValores[1];
				
				StringTokenizer tokensValorOutro = new StringTokenizer(valorOutro, ",");
				//				Token VALOREOutro1 = 2
				// 				Token VALOREOutro2 = 3				
				// 				Token VALOREOutro3 = 5
				String[] arrayValoresOutro = UtilString.converterTokensParaArray(tokensValorOutro);
				// 				ArrayValoresOutro[0] = 2
				//				ArrayValoresOutro[1] = 3				
				// 				ArrayValoresOutro[2] = 5
				
				mapOutros.put(idOutro, arrayValoresOutro);	
			}
			// A repeated key keeps only its last values, so "[N=1;N=2]" maps N to the single value
			// 2.
			return mapOutros;
		} else {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outros da tag <registro> com id = '" + id + "'");
		}		
	}
}
