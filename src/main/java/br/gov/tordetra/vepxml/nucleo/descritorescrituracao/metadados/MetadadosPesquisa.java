/*
 * Holds search settings read from an element: an optional id, the list of displayed fields and a
 * flag for showing the search-by-field panel. Absent attributes leave id and camposExibidos null
 * and the flag true.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.util.UtilString;
import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class MetadadosPesquisa implements Metadados, Serializable {
	private static final long serialVersionUID = 1210041941902295952L;

	
	private String id;
	private String[] camposExibidos;
	private boolean exibirPainelPesquisarPorCampo = true;

	public MetadadosPesquisa(Element elementPesquisa) {
		if (UtilElemento.isAtributoXmlNaoNulo(elementPesquisa, "id"))
			this.id = elementPesquisa.getAttribute("id");
		if (UtilElemento.isAtributoXmlNaoNulo(elementPesquisa, "camposExibidos"))
			this.camposExibidos = parseCampos(elementPesquisa.getAttribute("camposExibidos")); 
		// Only "true" in any letter case keeps the panel; any other present value turns it off.
		if (UtilElemento.isAtributoXmlNaoNulo(elementPesquisa, "exibirPainelPesquisarPorCampo"))
			this.exibirPainelPesquisarPorCampo = Boolean.parseBoolean(elementPesquisa.getAttribute("exibirPainelPesquisarPorCampo"));
	}
	
	public String[] parseCampos(String atributoCampos) {
		// CODNAT;VALOR APURADO
		StringTokenizer tokensCampos = new StringTokenizer(atributoCampos, ";");
		// Only ';' separates fields, so spaces stay inside names: the example above becomes
		// {"CODNAT", "VALOR APURADO"}.
		return UtilString.converterTokensParaArray(tokensCampos);
	}

	@Override
	public void addMetadados(Metadados e) {
	}

	@Override
	public String getId() {
		return id;
	}

	public String[] getCamposExibidos() {
		return camposExibidos;
	}
	
	public boolean isExibirPainelPesquisarPorCampo() {
		return exibirPainelPesquisarPorCampo;
	}
}
