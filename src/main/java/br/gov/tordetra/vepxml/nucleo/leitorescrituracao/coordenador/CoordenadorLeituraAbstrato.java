/*
 * Holds what the concrete reading coordinators share: the configuration, given at construction,
 * and the descriptor and reader, stored by inicializar. Reading, progress and interruption are
 * left to subclasses. The title defaults to empty, and the object factory configuration is read
 * from the stored configuration.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador;

import br.gov.tordetra.comum.ioc.fabricaobjetos.configuracao.ConfiguracaoFabricaObjetos;
import br.gov.tordetra.comum.progresso.AcaoProgressivaComTitulo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.ILeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador.configuracao.ConfiguracoesCoordenador;

@SuppressWarnings("serial")
public abstract class CoordenadorLeituraAbstrato extends AcaoProgressivaComTitulo<Object, Object> implements ICoordenadorLeitura {

	protected ConfiguracoesCoordenador configuracoes;
	protected DescritorEscrituracao descritorArquivo;
	protected ILeitorEscrituracao leitorArquivo;	
		/**
	 * Nome da persistência.
	 */
	protected String nomePersistencia;

	/**
	 * Only the configuration is set here; descritorArquivo and leitorArquivo stay null until
	 * inicializar is called.
	 */
	public CoordenadorLeituraAbstrato(ConfiguracoesCoordenador configuracoesCoordenador) {
		configuracoes = configuracoesCoordenador;
	}
	
	/**
	 * Retorna a configuração da fábrica de objetos.
	 */
	public ConfiguracaoFabricaObjetos getConfiguracaoFabricaObjetos() {
		return configuracoes.getConfiguracaoFabricaObjetos();
	}

	/**
	 * Only stores the two references, without reading or checking them; a later call replaces
	 * both.
	 */
	public void inicializar(DescritorEscrituracao descritorEscrituracao, ILeitorEscrituracao leitorEscrituracao) {
		this.descritorArquivo = descritorEscrituracao;
		this.leitorArquivo = leitorEscrituracao;
	}
	
	/**
	 * Mensagem sobre o que o coordenador está fazendo
	 */
	public String getTitulo() {
		return "";
	}
	

}
