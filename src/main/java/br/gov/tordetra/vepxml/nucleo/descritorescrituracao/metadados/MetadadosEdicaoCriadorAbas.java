package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Metadados para a edição do componente de criação de abas
 * Ex:
 *    <criador-abas id="criadorAbasHorizontal"/> 
 */
public class MetadadosEdicaoCriadorAbas implements Metadados, Serializable {

	protected String id;

	/**
	 * Only the id is read; any other attribute is ignored.
	 */
	public MetadadosEdicaoCriadorAbas(Element elementoCriadorAbas) {
		this.id = elementoCriadorAbas.getAttribute("id");
	}
	
	/**
	 * Has no child metadata, so additions are discarded.
	 */
	@Override
	public void addMetadados(Metadados e) {
	}

	@Override
	public String getId() {
		return id;
	}
}
