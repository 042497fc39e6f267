package br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador;

import java.util.Map;

/**
 * Interface que deve ser implementada para parametrizar instâncias
 * dos elementos configuráveis do descritor.
 *
 */
public interface IObjetoConfigurador {

	/**
	 * Receives the parameters declared for the element in the descriptor configuration.
	 */
	public void parametrizar(Map<String, Object> parametros);
	
}
