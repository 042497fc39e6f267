/*
 * Describes a field observer read from an XML element. It holds the observed field, the observing
 * fields split from a ';' list, a map of extra values parsed from a bracketed attribute, and
 * whether it stays enabled during editing. Each optional attribute is parsed only when accepted;
 * otherwise its field stays null. The parsing helpers are public and can be used outside the
 * constructor. parserOutros is static and takes the owner id only to name it in error messages.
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

public class MetadadosObservadorCampoEdicaoVep implements Metadados, Serializable {

	private static final long serialVersionUID = -7381140604515959005L;

	private String id;

	private String campoObservado;

	private String[] camposObservadores;

	private boolean habilitadoNaEdicao = true;

	private Map<String, String[]> outros;
		
	public MetadadosObservadorCampoEdicaoVep(Element elementObservador) {
		this.id  = elementObservador.getAttribute("id");

		if (UtilElemento.isAtributoXmlNaoNulo(elementObservador, "campoObservado")) {
			this.campoObservado = elementObservador.getAttribute("campoObservado");
		}

		if (UtilElemento.isAtributoXmlNaoNulo(elementObservador, "camposObservadores")) {
			this.camposObservadores = parseCampos(elementObservador.getAttribute("camposObservadores"));
		}

		if (UtilElemento.isAtributoXmlNaoNulo(elementObservador, "outros")) {
			this.outros = parserOutros(elementObservador.getAttribute("outros"), this.id);
		}

        // When the attribute is absent, the flag is set explicitly to true, matching its declared
        // default.
        if (UtilElemento.isAtributoXmlNaoNulo(elementObservador, "habilitadoNaEdicao")) {
            this.habilitadoNaEdicao = Boolean.parseBoolean(elementObservador.getAttribute("habilitadoNaEdicao"));
		} else {
			this.habilitadoNaEdicao = true;
		}
	}

	public String getId() {
		return id;
	}

	public boolean isHabilitadoNaEdicao() {
        return this.habilitadoNaEdicao;
    }

    public void setHabilitadoNaEdicao(boolean habilitado) {
        this.habilitadoNaEdicao = habilitado;
    }

    /**
     * StringTokenizer skips empty tokens, so "a;;b" yields a and b. The tokens are turned into an
     * array by UtilString.converterTokensParaArray.
     */
    public String[] parseCampos(String atributoCampos) {
        StringTokenizer tokensCampos = new StringTokenizer(atributoCampos, ";");

        return UtilString.converterTokensParaArray(tokensCampos);
	}

	public String getCampoObservado() {
		return campoObservado;
	}

	public String[] getCamposObservadores() {
		return camposObservadores;
	}

	public void addMetadados(Metadados metadados) {		
	}

	public Map<String, String[]> getOutros() {
		return this.outros;
	}

	/** Formato esperado: [id1=valor1,valor2;id2=valor3] */
	public static Map<String, String[]> parserOutros(String outros, String id) {
		// The whole text must start with '[' and end with ']'. An empty string makes charAt(0)
		// throw StringIndexOutOfBoundsException before this check can report an error.
		if (! (outros.charAt(0) == '[' && outros.charAt(outros.length()-1) == ']')) {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outros da tag <registro> "
					+ "com id = '"+id+"'");
		}

		outros = outros.substring(1, outros.length() - 1);

		Map<String, String[]> mapOutros = new HashMap<String, String[]>();

		StringTokenizer tokensOutros = new StringTokenizer(outros, ";");

		String[] arrayOutros = UtilString.converterTokensParaArray(tokensOutros);

		// Traced example: "[cor=azul,verde;tam=10]" is stripped to "cor=azul,verde;tam=10", giving
		// cor mapped to {azul, verde} and tam mapped to {10}. A repeated id overwrites the earlier
		// entry.
		for (int i = 0; i < arrayOutros.length; i++) {
			StringTokenizer tokensIDValoresOutro = new StringTokenizer(arrayOutros[i], "=");

			String[] arrayIdValores = UtilString.converterTokensParaArray(tokensIDValoresOutro);

			// Because StringTokenizer splits on every '=' and drops empty tokens, "a=b=c" gives
			// three parts and is rejected. "a==b" gives two parts and is accepted.
			if (arrayIdValores.length != 2) {
				throw new ExcecaoDescritorEscrituracaoMalFormado("Erro na montagem do atributo outrosCampos da tag <registro> "
						+ "com id = '"+id+"'");
			}

			String idOutro = arrayIdValores[0];

			String valorOutro = arrayIdValores[1];

			StringTokenizer tokensValorOutro = new StringTokenizer(valorOutro, ",");

			String[] arrayValoresOutro = UtilString.converterTokensParaArray(tokensValorOutro);

			// The values are split on ',' with empty tokens dropped, so "x,,y" stores {x, y}.
			mapOutros.put(idOutro, arrayValoresOutro);
		}

		return mapOutros;
	}
}
