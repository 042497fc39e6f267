package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração do observador de campo
 */
public class ConfiguracoesEdicaoObservadorCampo extends MetadadosObjetoConfigurador {

   
	/**
	 * Construtor
	 * @param elementoXML
	 */
	public ConfiguracoesEdicaoObservadorCampo(Element elementoXML) {
		// Adds no state. Its type is what ConfiguracoesEdicaoObservadores uses to file it among
		// the field observers.
		super(elementoXML);
		
	}
  
}
