package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosObjetoConfigurador;

import org.w3c.dom.Element;

/**
 * Nó de configuração do data source de um descritor
 */
public class ConfiguracoesPersistenciaDataSource extends MetadadosObjetoConfigurador {

    /**
     * Contrutor de um data source
     * @param elementoXML representação XML do bloco de configurações do data source
     */
    public ConfiguracoesPersistenciaDataSource(Element elementoXML) {
        // Adds no state. ConfiguracoesPersistenciaDataSources accepts it only because of this
        // type.
        super(elementoXML);
    }

    
}
