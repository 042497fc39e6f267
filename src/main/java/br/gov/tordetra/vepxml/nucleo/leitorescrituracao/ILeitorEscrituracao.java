package br.gov.tordetra.vepxml.nucleo.leitorescrituracao;

import br.gov.tordetra.comum.progresso.excecao.ExcecaoProcessoCanceladoOuFechado;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEP;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador.IObservadorLeitorEscrituracao;

public interface ILeitorEscrituracao
{

	/**
	 * Similar en comportamento ao getProximoRegistro, mas não dispara as threads de processamento defiida nos registros (fase do XmlRegistro).
	 * Não invoca a lógica dos observadores do mecanismo de publish/subscribe. 
	 * @throws ExcecaoLeitorEscrituracao 
	 * @throws ExcecaoRegistroCorrompido 
	 * @throws ExcecaoProcessoCanceladoOuFechado 
	 */
	Registro getProximoRegistroSemDispararObservadores() throws ExcecaoLeitorEscrituracao, ExcecaoRegistroCorrompido, ExcecaoProcessoCanceladoOuFechado;

	/**
	 * Obtém o próximo registro a partir da linha passada.
	 * @throws ExcecaoProcessoCanceladoOuFechado 
	 * @throws ExcecaoRegistroCorrompido 
	 * @throws ExcecaoLeitorEscrituracao 
	 */
	Registro getProximoRegistro() throws ExcecaoLeitorEscrituracao, ExcecaoRegistroCorrompido, ExcecaoProcessoCanceladoOuFechado;

	
	Registro getProximoRegistroAPartirDeOffset(long inicio, long fim) throws ExcecaoLeitorEscrituracao;

	void invocaObservadores(Registro registro) throws ExcecaoVEP;
	
	String getCaminhoArquivoDeEscrituracao();
	
	void fechar() throws ExcecaoLeitorEscrituracao;

	boolean isFimDaEscrituracao() throws ExcecaoLeitorEscrituracao;

	/**
	 * Retorna o total de registros do arquivo de escrituração.
	 */
	long getQuantidadeDeRegistros();

	/**
	 * Obtem o tamanho em bytes do arquivo de escrituração.
	 */
	long getTamanhoDaEscrituracao();

	/**
	 * Lê o tamanho em bytes, definido no bloco final, do tamanho da escrituração total
	 */
	long getTamanhoDaEscrituracaoSemAssinatura();

	void setTamanhoDaEscrituracaoSemAssinatura(long tamanho);

	/**
	 * Busca o registro anterior ao registro atualmente lido.
	 */
	Registro getRegistroAnterior();

	/**
	 * Obtém o próximo registro a partir da linha passada, sem incrementar o cursor. (não avança o readLine)
	 * @throws ExcecaoLeitorEscrituracao 
	 */
	Registro getProximoRegistroSemIncrementarCursor() throws ExcecaoLeitorEscrituracao;


	void adicionarObservador(IObservadorLeitorEscrituracao observadorLeitorEscrituracao);
	
	void removerObservador(IObservadorLeitorEscrituracao observador);

	void setObservadoresAtivos(boolean value);

	String getHashSha1();
}
