package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.metadados;

import br.gov.tordetra.comum.xml.UtilElemento;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Nó de configuração dos criadores de abas
 */
public class ConfiguracoesEdicaoCriadoresAbas implements Metadados, Serializable {

    /**
     * Criador default de abas do registro
     */
    private String idDefault;
    
    /**
     * Conjunto de configurações de criadores de abas
     */
    private List<ConfiguracoesEdicaoCriadorAbas> configuracoesCriadoresAbas;
        
    /**
     * Contrutor de um novo criador de abas
     * @param elementoXML representação XML do bloco
     */
    public ConfiguracoesEdicaoCriadoresAbas(Element elementoXML) {
        // Must be created before the default check, because
        // incluirCriadorDeAbasDefaultDoComponente adds to this list.
        configuracoesCriadoresAbas = new ArrayList<ConfiguracoesEdicaoCriadorAbas>();
        if(UtilElemento.isAtributoXmlNaoNulo(elementoXML, "default")) {
            // With an explicit default the list starts empty, and nothing checks that a creator
            // with this id is added later.
            idDefault = elementoXML.getAttribute("default");   
        } else {
            // atributo default ausente ou vazio: insere o criador padrao do componente
            incluirCriadorDeAbasDefaultDoComponente();
        }
    }       

    /**
     * Construtor para bloco que não tenha no default definido ou onde não exista o bloco em si
     */
    public ConfiguracoesEdicaoCriadoresAbas() {
    	
    	// Same order as the XML constructor: list first, then the default entry. After
    	// construction the list holds exactly one entry.
    	configuracoesCriadoresAbas = new ArrayList<ConfiguracoesEdicaoCriadorAbas>();
		incluirCriadorDeAbasDefaultDoComponente();
    
    }
    
   
    /**
     * Método que insere uma definição do criador de abas default do componente a esta coleção
     */
	protected void incluirCriadorDeAbasDefaultDoComponente() {
		
		// aponta o default para o criador de abas default do componente
		idDefault = ConfiguracoesEdicaoCriadorAbas.ID_CRIADOR_ABAS_DEFAULT;

		// Each call adds another entry with the same id, so a second call leaves duplicates.
		ConfiguracoesEdicaoCriadorAbas criadorAbas = new ConfiguracoesEdicaoCriadorAbas();
		
		// insere à coleção
		this.configuracoesCriadoresAbas.add(criadorAbas);
		
	}
    
     /**
     * @return the default atributo que identifica o criador de abas declarado default
     */
    public String getDefault() {
        return idDefault;
    }
    
    /* (sem Javadoc)
     * @see br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados#addMetadados(br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.Metadados)
     */
    public void addMetadados(Metadados metadados) {
        // Any type other than ConfiguracoesEdicaoCriadorAbas throws ClassCastException.
        configuracoesCriadoresAbas.add((ConfiguracoesEdicaoCriadorAbas) metadados);
    }

    public String getId() {
        return null;
        }

	/**
	 * @return the criadoresAbas
	 */
	public List<ConfiguracoesEdicaoCriadorAbas> getConfiguracoesCriadoresAbas() {
		return configuracoesCriadoresAbas;
	}

	/**
	 * @param idDefault the idDefault to set
	 */
	public void setDefault(String idDefault) {
		// The value is not checked against the list; any string, including null, is accepted.
		this.idDefault = idDefault;
	}
}
