package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Nó de configuração para os criadores de nó de árvore
 */
public class ConfiguracoesEdicaoCriadoresNosArvores implements Metadados, Serializable {

    /**
     * Identificador do nó o qual define a criação de um nó de folha de árvore default
     */
    private String criadorNoDefault;
    
    /**
     * Conjunto de criadores de nos de arvore
     */
    private List<ConfiguracoesEdicaoCriadorNosArvore> configuracoesEdicaoCriadoresNosArvores;
        
    /**
     * Contrutor de um novo nó para os criadores de nó de árvore
     * @param elementoXML representação XML do bloco
     */
    public ConfiguracoesEdicaoCriadoresNosArvores(Element elementoXML) {
        // Unlike the tab creators, no fallback entry is added. Without the attribute,
        // criadorNoDefault stays null and the list stays empty.
        configuracoesEdicaoCriadoresNosArvores = new ArrayList<ConfiguracoesEdicaoCriadorNosArvore>();
        if(UtilElemento.isAtributoXmlNaoNulo(elementoXML, "default")) {
            criadorNoDefault = elementoXML.getAttribute("default");   
        }       
    }

    /**
     * @param configuracoesEdicaoCriadoresNosArvores the configuracoesEdicaoCriadoresNosArvores to set
     */
    public void setConfiguracoesEdicaoCriadoresNosArvores(
            List<ConfiguracoesEdicaoCriadorNosArvore> configuracoesEdicaoCriadoresNosArvores) {
        // Replaces the list that addMetadados appends to. Passing null makes later adds throw
        // NullPointerException.
        this.configuracoesEdicaoCriadoresNosArvores = configuracoesEdicaoCriadoresNosArvores;
    }

    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    public void addMetadados(Metadados metadados) {
        // Any other Metadados type throws ClassCastException instead of being skipped.
        configuracoesEdicaoCriadoresNosArvores.add((ConfiguracoesEdicaoCriadorNosArvore) metadados);
    }

    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#getId()
     */
    public String getId() {
        return null;
    }

    /**
     * @return the conjunto de criadores de nos
     */
    public List<ConfiguracoesEdicaoCriadorNosArvore> getConfiguracoesEdicaoCriadoresNosArvores() {
        return configuracoesEdicaoCriadoresNosArvores;
    }

    /**
     * @return the criadorNoDefault
     */
    public String getCriadorNoDefault() {
        // Null when the XML had no accepted default attribute and no setter call followed.
        return criadorNoDefault;
    }

    /**
     * @param criadorNoDefault the criadorNoDefault to set
     */
    public void setCriadorNoDefault(String criadorNoDefault) {
        this.criadorNoDefault = criadorNoDefault;
    }

}
