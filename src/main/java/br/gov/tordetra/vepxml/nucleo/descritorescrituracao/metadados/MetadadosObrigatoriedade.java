/*
 * Holds a mandatory-field rule's id and the ids of two messages, one for "must not exist" and one
 * for "required". All three come from attributes of the XML element.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.io.Serializable;

import org.w3c.dom.Element;

public class MetadadosObrigatoriedade implements Metadados, Serializable {

	private static final long serialVersionUID = -2928240993741997928L;

	private String id;
	
	private String idMsgNaoDeveExistir;
	
	private String idMsgObrigatorio;
	
	public MetadadosObrigatoriedade(Element element) {
		// All three attributes are read without checks. An absent attribute yields an empty
		// string, not null.
		this.id = element.getAttribute("id");
		this.idMsgNaoDeveExistir  = element.getAttribute("idMsgNaoDeveExistir");
		this.idMsgObrigatorio = element.getAttribute("idMsgObrigatorio");
	}

	public void addMetadados(Metadados metadados) {
	}

	public String getId() {
		return id;
	}

	public String getIdMsgNaoDeveExistir() {
		return idMsgNaoDeveExistir;
	}

	public String getIdMsgObrigatorio() {
		return idMsgObrigatorio;
	}
}
