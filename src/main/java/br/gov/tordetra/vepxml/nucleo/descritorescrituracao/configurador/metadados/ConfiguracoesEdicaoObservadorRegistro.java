package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração do observador de registro
 */
public class ConfiguracoesEdicaoObservadorRegistro extends MetadadosObjetoConfigurador {

    /**
	 * Construtor
	 * @param elementoXML
	 */
	public ConfiguracoesEdicaoObservadorRegistro(Element elementoXML) {
		// Adds no state. Its type routes it to the record observer list in
		// ConfiguracoesEdicaoObservadores.
		super(elementoXML);		
	}
  
 }
