package br.gov.tordetra.vepxml.nucleo.excecao;

import br.gov.tordetra.comum.mensagem.IProvedorMensagem;

/**
 * 
 * Exceção lançada quando não consegue ler a tabela externa
 * 
 */
public class ExcecaoLeituraTabelaExterna extends Exception {

	/**
	 * This leaves the message and cause null.
	 */
	public ExcecaoLeituraTabelaExterna() {
	}

	public ExcecaoLeituraTabelaExterna(String message) {
		super(message);
	}

	public ExcecaoLeituraTabelaExterna(String message, Throwable cause) {
		super(message, cause);
	}

	public ExcecaoLeituraTabelaExterna(Throwable cause) {
		super(cause);
	}

	/**
	 * Cria uma exceção ExcecaoLeituraTabelaExterna com mensagem, fazendo uso de um provedor de mensagens customizado.
	 * Para passar argumentos, basta inseri-los na ordem ao final do construtor.
	 * 
	 * @param provedorMensagem
	 * @param argsMsg[] ... args vetor dinâmico
	 */
	public ExcecaoLeituraTabelaExterna(IProvedorMensagem provedorMensagem, String... argsMsg) {
		// String.format fills the provider's template with the arguments in order, so two %s need
		// two arguments. Too few arguments make format throw before the exception exists, and
		// provedorMensagem must not be null.
		super(String.format(provedorMensagem.getMensagem(), (Object[]) argsMsg));
	}

	/**
	 * Cria uma exceção ExcecaoLeituraTabelaExterna com mensagem e causa fazendo uso de um provedor 
	 * de mensagens customizado. Para passar argumentos, basta inseri-los na ordem ao final do construtor.
	 * 
	 * @param provedorMensagem
	 * @param throwable, causa da exceção
	 * @param argsMsg[] ... args vetor dinâmico
	 */
	public ExcecaoLeituraTabelaExterna(IProvedorMensagem provedorMensagem, Throwable throwable, String... argsMsg) {
		// The message is built as above, with throwable kept as the cause. The cast passes the
		// String array as the whole argument list.
		super(String.format(provedorMensagem.getMensagem(), (Object[]) argsMsg), throwable);
	}
}
