/*
 * Root of an edit descriptor. It keeps the element id and collects, in the order added, the tree
 * metadata passed to addMetadados, ignoring every other kind.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class MetadadosEdicaoDescritor  implements Metadados, Serializable {
	private static final long serialVersionUID = -3793363725899424345L;
	private String id;
	
	private List<MetadadosEdicaoArvore> metadadosEdicaoArvore = new ArrayList<MetadadosEdicaoArvore>();
	
	public MetadadosEdicaoDescritor(Element elementEdicao) {
		this.id = elementEdicao.getAttribute("id");
	}
	
	@Override
	public void addMetadados(Metadados e) {
		if (e instanceof MetadadosEdicaoArvore) {
			metadadosEdicaoArvore.add((MetadadosEdicaoArvore) e);
		}
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	/**
	 * Returns the internal list, so changes made by the caller affect this descriptor.
	 */
	public List<MetadadosEdicaoArvore> getMetadadosEdicaoArvore() {
		return metadadosEdicaoArvore;
	}
}
