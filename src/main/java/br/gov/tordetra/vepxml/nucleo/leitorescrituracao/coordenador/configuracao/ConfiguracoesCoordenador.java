/*
 * Loads a coordinator configuration, from a resource path or an already open stream, by handing it
 * to ParserConfiguracoesCoordenador at construction, and then only exposes the values that parser
 * extracted; any parsing error surfaces from the constructor.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.configuracao;

import br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao.ConfiguracaoFabricaObjetos;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.configuracao.metadados.MetadadosObservadorLeitorEscrituracao;

import java.io.InputStream;
import java.util.List;

/**
 * <p>Esta classe representa as configurações do módulo
 * de leitura e escrita de arquivos xml do VEP.</p>
 */




public class ConfiguracoesCoordenador{

	
	/**
	 * Filled once by either constructor; every getter delegates to it.
	 */
	private ParserConfiguracoesCoordenador parserConfiguracoes;
	
	
	
	public ConfiguracoesCoordenador(String caminhoArquivoConfiguracoesCoordenador) throws Exception{
		
		parserConfiguracoes = new ParserConfiguracoesCoordenador(caminhoArquivoConfiguracoesCoordenador);

	}
	
	
	public ConfiguracoesCoordenador(InputStream arquivoConfiguracoesCoordenador) throws Exception{
		parserConfiguracoes = new ParserConfiguracoesCoordenador(arquivoConfiguracoesCoordenador);

	}
	

	
	
	/**
	 * Returns the same list the parser holds, not a copy.
	 */
	public List<MetadadosObservadorLeitorEscrituracao> getListaMetadadosObservadores() {
		return parserConfiguracoes.getListaMetadadosObservadores();
	}




	public String getIdCoordenador() {
		return parserConfiguracoes.getIdCoordenador();
	}
	

	/**
	 * Returns null when the registrador-inconsistencia attribute is absent or blank.
	 */
	public Class getRegitradorInconsistencia(){
		return parserConfiguracoes.getRegistradorInconsistencia();
	}
	

	public ConfiguracaoFabricaObjetos getConfiguracaoFabricaObjetos(){
		return parserConfiguracoes.getConfiguracoesFabricaObjetos();
	}
}
