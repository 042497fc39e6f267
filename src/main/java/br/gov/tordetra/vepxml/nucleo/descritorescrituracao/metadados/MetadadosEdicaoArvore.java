/*
 * Holds the settings of one editable tree. They are read once from the attributes of its XML
 * element in the constructor and afterwards only read through getters. Child node metadata arrive
 * later through addMetadados, which keeps only MetadadosEdicaoNoArvore instances, in the order
 * they are added. The tree is therefore a root description plus a list of top-level nodes, and
 * each node can nest further. Optional attributes that are absent leave their fields null and
 * habilitado false.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Metadados para a edição do componente Tree.
 * Ex:
 * 		<arvore 
 * 			id="arvoreBlocos" 
 * 			label="Blocos ou Registros" 
 * 			icone-contraido-raiz="FolderClosed.gif" 
 * 			icone-expandido-raiz="FolderOpen.gif" 
 * 			icone-contraido="File.gif" 
 * 			icone-expandido="Edit.gif">
 */
public class MetadadosEdicaoArvore implements Metadados, Serializable {
	
	private static final long serialVersionUID = 8318616697123841498L;

	/**
	 * Read with Element.getAttribute, which by the DOM standard yields an empty string, not null,
	 * when the element has no id. The same value is also handed to the outros parser.
	 */
	private String id;
	
	private String label;
	private String iconeContraidoRaiz;
	private String iconeExpandidoRaiz;
	private String iconeContraido;
	private String iconeExpandido;
	private String renderizador;	
	private String action;
	private String idCriadorNos;
	/**
	 * Starts false and stays false unless the attribute is present and equals "true" ignoring
	 * case, because Boolean.parseBoolean maps any other text, such as "yes", to false.
	 */
	private boolean habilitado;
	/**
	 * Stays null unless the outros attribute is present. Parsing and format are left to
	 * MetadadosRegistro.parserOutrosSemSepararVirgulas, which also receives the tree id.
	 */
	private Map<String, String> outros;

	private List<MetadadosEdicaoNoArvore> nosEdicaoArvore = new ArrayList<>();

	public MetadadosEdicaoArvore(MetadadosEdicaoDescritor metadadosEdicao, Element elementArvore) {
		
		this.id = elementArvore.getAttribute("id");
		
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "label")) {
			this.label = elementArvore.getAttribute("label");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "icone-contraido-raiz")) {
			this.iconeContraidoRaiz = elementArvore.getAttribute("icone-contraido-raiz");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "icone-expandido-raiz")) {
			this.iconeExpandidoRaiz = elementArvore.getAttribute("icone-expandido-raiz");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "icone-contraido")) {
			this.iconeContraido = elementArvore.getAttribute("icone-contraido");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "icone-expandido")) {
			this.iconeExpandido = elementArvore.getAttribute("icone-expandido");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "renderizador")) {
			this.renderizador = elementArvore.getAttribute("renderizador");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "action")) {
			this.action = elementArvore.getAttribute("action");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "criador-nos")) {
			this.idCriadorNos = elementArvore.getAttribute("criador-nos");
		}
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "habilitado")) {
			this.habilitado = Boolean.parseBoolean(elementArvore.getAttribute("habilitado"));
		}		
		if (UtilElemento.isAtributoXmlNaoNulo(elementArvore, "outros")) {
			this.outros = MetadadosRegistro.parserOutrosSemSepararVirgulas(elementArvore.getAttribute("outros"), id);
		}
		
	}
	
	@Override
	public void addMetadados(Metadados e) {
		// Any other Metadados kind is dropped silently, so a misplaced child element does not fail
		// here.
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

	public String getIconeContraidoRaiz() {
		return iconeContraidoRaiz;
	}

	public String getIconeExpandidoRaiz() {
		return iconeExpandidoRaiz;
	}

	public String getIconeContraido() {
		return iconeContraido;
	}

	public String getIconeExpandido() {
		return iconeExpandido;
	}

	public String getRenderizador() {
		return renderizador;
	}

	public String getAction() {
		return action;
	}

	public String getIdCriadorNos() {
		return idCriadorNos;
	}

	public boolean isHabilitado() {
		return habilitado;
	}

	/**
	 * Returns the internal list itself, so additions made by a caller change this tree's nodes.
	 */
	public List<MetadadosEdicaoNoArvore> getNosEdicaoArvore() {
		return nosEdicaoArvore;
	}

	public Map<String, String> getOutros() {
		return outros;
	}

}
