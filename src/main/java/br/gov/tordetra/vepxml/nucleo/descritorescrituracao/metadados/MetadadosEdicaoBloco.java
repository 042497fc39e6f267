/*
 * Records one block of fields by its id and whether it is shown; exibir is true unless the
 * element's exibir attribute is present and parses to false.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Metadados para a exibição de Blocos de campos
 */
public class MetadadosEdicaoBloco implements Metadados, Serializable {

	private static final long serialVersionUID = 1210041941902295952L;

	private String id;

	private boolean exibir = true;
	
	public MetadadosEdicaoBloco(Element elementEdicao) {
		this.id = elementEdicao.getAttribute("id");

		if (UtilElemento.isAtributoXmlNaoNulo(elementEdicao, "exibir")) {
			this.exibir = Boolean.parseBoolean(elementEdicao.getAttribute("exibir"));
		}

	}

	/**
	 * Blocks take no children, so anything passed here is ignored.
	 */
	@Override
	public void addMetadados(Metadados e) {

	}

	@Override
	public String getId() {
		return id;
	}

	public boolean isExibir() {
		return exibir;
	}
	
}
