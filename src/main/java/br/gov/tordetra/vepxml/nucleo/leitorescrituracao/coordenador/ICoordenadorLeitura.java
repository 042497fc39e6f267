/*
 * Contract for a coordinator that reads a bookkeeping file: it is given a descriptor and a reader,
 * runs the reading, reports progress and can be interrupted, and exposes its object factory and
 * that factory's configuration.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador;

import br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao.ConfiguracaoFabricaObjetos;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.fabricaobjetos.ioc.FabricaObjetosVep;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.ILeitorEscrituracao;

public interface ICoordenadorLeitura {
	
	void executarLeitura(DescritorEscrituracao descritorEscrituracao, ILeitorEscrituracao leitorEscrituracao) throws Exception;
	
	void inicializar(DescritorEscrituracao descritorEscrituracao, ILeitorEscrituracao leitorEscrituracao);
	
	int getProgressoLeitura();

	void interromperLeitura();
	
	/**
	 * Retorna a configuração da fábrica de objetos.
	 */
	ConfiguracaoFabricaObjetos getConfiguracaoFabricaObjetos();

	FabricaObjetosVep getFabricaObjetos();

}
