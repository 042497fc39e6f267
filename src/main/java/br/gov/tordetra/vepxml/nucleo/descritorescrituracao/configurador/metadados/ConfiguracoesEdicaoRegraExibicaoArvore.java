package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração de uma regra de exibição da árvore
 */
public class ConfiguracoesEdicaoRegraExibicaoArvore extends MetadadosObjetoConfigurador {

	/**
	 * Construtor
	 * @param elementoXML
	 */
	public ConfiguracoesEdicaoRegraExibicaoArvore(Element elementoXML) {
		// Adds no state. ConfiguracoesEdicaoRegrasExibicaoArvore indexes it by the id from getId.
		super(elementoXML);
	}
}
