/*
 * Configures a persistence interceptor, leaving all handling of its XML element to
 * MetadadosObjetoConfigurador; this class adds no state or behaviour.
 */
package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Representa as configurações do interceptador para o Persistência
 * 
 */
public class ConfiguracoesPersistenciaInterceptador extends
		MetadadosObjetoConfigurador {

	public ConfiguracoesPersistenciaInterceptador(Element elementoXML) {
		super(elementoXML);
	}

}
