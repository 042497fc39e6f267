package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Descreve os Metadados para blocos. Trata-se de um nó pai (root), possuí ID único, <br>sendo composto por uma lista de metadados de Registro 
 * 
 */
public class MetadadosBloco implements Metadados, Serializable{
	
	private String id;
	private String rotulo;
	private String descricao;
	private List<MetadadosRegistro> metadadosRegistros;
	private MetadadosEdicaoBloco metadadosEdicao;
	
	private static final long serialVersionUID = 6815335221303921678L;

	/**
	 * Cria instância a partir de um elements elementBloco.
	 * 
	 * @param elementBloco informa o nó elemento
	 */
	public MetadadosBloco(Element elementBloco) {
		metadadosRegistros = new ArrayList<MetadadosRegistro>();
		// DOM getAttribute returns an empty string for an absent attribute, so id, rotulo and
		// descricao are never null.
		id = elementBloco.getAttribute("id");
		rotulo = elementBloco.getAttribute("rotulo");
		descricao = elementBloco.getAttribute("descricao");
	}

	@Override
	public void addMetadados(Metadados metadados) {
		// Registers accumulate in arrival order. A later edition block replaces an earlier one,
		// and other Metadados kinds are ignored.
		if (metadados instanceof MetadadosRegistro)
			metadadosRegistros.add((MetadadosRegistro) metadados);
		if (metadados instanceof MetadadosEdicaoBloco)
			metadadosEdicao = (MetadadosEdicaoBloco) metadados;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the live list, so changes made by the caller show up in this block.
	 */
	public List<MetadadosRegistro> getMetadadosRegistros() {
		return metadadosRegistros;
	}

	public String getRotulo() {
		return rotulo;
	}

	public String getDescricao() {
		return descricao;
	}

	public MetadadosEdicaoBloco getMetadadosEdicao() {
		return metadadosEdicao;
	}

}
