package br.gov.tordetra.vepxml.nucleo.excecao;

import br.gov.tordetra.comum.mensagem.ExcecaoNaoChecada;
import br.gov.tordetra.comum.mensagem.IProvedorMensagem;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

/**
 * Exceção lançada quando estrutura de um registro (tipo e/ou tamanhos dos campos) 
 * não obedece aos padrões de escrituração definidos no descritor de escrituração
 * Neste caso, este registro não deve ser processado
 */
public class ExcecaoRegistroCorrompido extends ExcecaoNaoChecada {

    /**
     * Guarda o registro que gerou a exceção.
     */
    protected Registro registroCorrompido;

    /**
     * No constructor sets registroCorrompido, so it stays null until setRegistroCorrompido is
     * called.
     */
    public ExcecaoRegistroCorrompido() {
        super();
    }

    public ExcecaoRegistroCorrompido(String message) {
        super(message);
    }

    public ExcecaoRegistroCorrompido(String message, Throwable cause) {
        super(message, cause);
    }

    public ExcecaoRegistroCorrompido(Throwable cause) {
        super(cause);
    }

    /**
     * Cria uma exceção ExcecaoRegistroCorrompido com mensagem, fazendo uso de
     * um provedor de mensagens customizado. Para passar argumentos, basta
     * inseri-los na ordem ao final do construtor.
     * 
     * @param provedorMensagem
     * @param argsMsg[]
     *            ... varargs
     */
    public ExcecaoRegistroCorrompido(IProvedorMensagem provedorMensagem,
	    String... argsMsg) {
        // String.format fills the template with the arguments in order, and missing arguments make
        // format throw. provedorMensagem must not be null.
        super(String.format(provedorMensagem.getMensagem(),
                (Object[]) argsMsg));
    }

    /**
     * Cria uma exceção ExcecaoRegistroCorrompido com mensagem e causa fazendo
     * uso de um provedor de mensagens customizado. Para passar argumentos, basta
     * inseri-los na ordem ao final do construtor.
     * 
     * @param provedorMensagem
     * @param throwable,
     *            causa da exceção
     * @param argsMsg[]
     *            ... varargs
     */
    public ExcecaoRegistroCorrompido(IProvedorMensagem provedorMensagem,
	    Throwable throwable, String... argsMsg) {
        // The message is built the same way, with throwable as the cause.
        super(String.format(provedorMensagem.getMensagem(),
                (Object[]) argsMsg), throwable);
    }

    public void setRegistroCorrompido(Registro registroCorrompido) {
        this.registroCorrompido = registroCorrompido;
    }

    /**
     * Returns null if setRegistroCorrompido was never called.
     */
    public Registro getRegistroCorrompido() {
        return registroCorrompido;
    }
}
