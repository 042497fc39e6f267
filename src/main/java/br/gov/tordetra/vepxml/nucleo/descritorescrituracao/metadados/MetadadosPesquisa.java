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

	/**
	 * Every attribute is optional. id and camposExibidos stay null when absent. The
	 * search-by-field panel is shown unless the attribute is present and is not "true".
	 */
	public MetadadosPesquisa(Element elementRegistro) {
		if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "id"))
			this.id = elementRegistro.getAttribute("id");
		if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "camposExibidos"))
			this.camposExibidos = parseCampos(elementRegistro.getAttribute("camposExibidos")); 
		if (UtilElemento.isAtributoXmlNaoNulo(elementRegistro, "exibirPainelPesquisarPorCampo"))
			this.exibirPainelPesquisarPorCampo = Boolean.parseBoolean(elementRegistro.getAttribute("exibirPainelPesquisarPorCampo"));
	}
	
	/**
	 * The split is only on ';', so field names may contain spaces.
	 */
	public String[] parseCampos(String atributoCampos) {
		// CODNAT;VALOR APURADO
		StringTokenizer tokensCampos = new StringTokenizer(atributoCampos, ";");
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
