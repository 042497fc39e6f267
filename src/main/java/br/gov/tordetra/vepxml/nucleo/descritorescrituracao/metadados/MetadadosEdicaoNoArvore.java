/*
 * Describes one node of an editable tree, read from its XML element in the constructor. Nodes nest
 * by passing child MetadadosEdicaoNoArvore instances to addMetadados, which ignores other kinds
 * and keeps insertion order. Unlike the tree itself, an absent outros yields an empty map rather
 * than null, and the enabled flag defaults to true.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class MetadadosEdicaoNoArvore implements Metadados, Serializable {

	private static final long serialVersionUID = 287305481694030414L;

	private String id;
	
	private String label;
	private String iconeContraido;
	private String iconeExpandido;
	private String action;
	private String registro;
	/**
	 * Read from the actionHabilitado attribute, not habilitado. It stays true when the attribute
	 * is absent and becomes false for any text other than "true" ignoring case.
	 */
	private boolean habilitado = true;
	/**
	 * Empty map by default, so callers get no null when outros is absent; it is replaced wholesale
	 * by the parser's result when present.
	 */
	private Map<String, String> outros = new HashMap<>();
	private String idCriadorNos;

	private List<MetadadosEdicaoNoArvore> nosEdicaoArvore = new ArrayList<>();
	
	public MetadadosEdicaoNoArvore(Element elementArvore) {
		this.id = elementArvore.getAttribute("id");
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "label")) {
			this.label = elementArvore.getAttribute("label");
		} 
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "icone-contraido")) {
			this.iconeContraido = elementArvore.getAttribute("icone-contraido");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "icone-expandido")) {
			this.iconeExpandido = elementArvore.getAttribute("icone-expandido");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "action")) {
			this.action = elementArvore.getAttribute("action");
		} 
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "criador-nos")) {
			this.idCriadorNos = elementArvore.getAttribute("criador-nos");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "registro")) {
			this.registro = elementArvore.getAttribute("registro");
		} 		
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "outros")) {
			// The node id read above is passed to the parser, so id has to be set before this
			// step.
			this.outros = MetadadosRegistro.parserOutrosSemSepararVirgulas(elementArvore.getAttribute("outros"),id);
		}		
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "actionHabilitado")) {
			this.habilitado = Boolean.parseBoolean(elementArvore.getAttribute("actionHabilitado"));
		}
	}
	
	@Override
	public void addMetadados(Metadados e) {
		if (e instanceof MetadadosEdicaoNoArvore) {
			nosEdicaoArvore.add((MetadadosEdicaoNoArvore) e);
		}
	}

	@Override
	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getIconeContraido() {
		return iconeContraido;
	}

	public String getIconeExpandido() {
		return iconeExpandido;
	}

	public String getAction() {
		return action;
	}

	public String getIdCriadorNos() {
		return idCriadorNos;
	}

	public String getRegistro() {
		return registro;
	}

	public Map<String, String> getOutros() {
		return outros;
	}

	/**
	 * Returns the live child list; nested nodes may hold their own children, forming the subtree.
	 */
	public List<MetadadosEdicaoNoArvore> getNosEdicaoArvore() {
		return nosEdicaoArvore;
	}

	public boolean isHabilitado() {
		return habilitado;
	}
}
