package br.gov.tordetra.vepxml.nucleo.excecao;

import br.gov.tordetra.comum.mensagem.IProvedorMensagem;

/**
 * Exceção lançada por erros de leitura do arquivo de configurações do
 * coordenador
 */
public class ExcecaoParserConfiguracoesCoordenador extends Exception {

    /**
     * Checked, so callers must catch or declare it.
     */
    public ExcecaoParserConfiguracoesCoordenador() {
        super();
    }

    public ExcecaoParserConfiguracoesCoordenador(String message) {
        super(message);
    }

    public ExcecaoParserConfiguracoesCoordenador(String message,
            Throwable cause) {
        super(message, cause);
    }

    public ExcecaoParserConfiguracoesCoordenador(Throwable cause) {
        super(cause);
    }

    /**
     * Cria uma exceção ExcecaoParserConfiguracoesCoordenador com mensagem,
     * fazendo uso de um provedor de mensagens customizado. Para passar
     * argumentos, basta inseri-los na ordem ao final do construtor.
     * 
     * @param provedorMensagem
     * @param argsMsg[]
     *            ... varargs
     */
    public ExcecaoParserConfiguracoesCoordenador(
            IProvedorMensagem provedorMensagem, String... argsMsg) {
        // String.format fills the provider's template with the arguments in order. A placeholder
        // without an argument throws while the message is built, and extra arguments are ignored.
        // The cast hands the array over as the argument list, not as one argument.
        super(String.format(provedorMensagem.getMensagem(),
                (Object[]) argsMsg));
    }

    /**
     * Cria uma exceção ExcecaoParserConfiguracoesCoordenador com mensagem e
     * causa fazendo uso de um provedor de mensagens customizado. Para passar
     * argumentos, basta inseri-los na ordem ao final do construtor.
     * 
     * @param provedorMensagem
     * @param throwable,
     *            causa da exceção
     * @param argsMsg[]
     *            ... varargs
     */
    public ExcecaoParserConfiguracoesCoordenador(
            IProvedorMensagem provedorMensagem, Throwable throwable,
            String... argsMsg) {
        // The message is built the same way, with throwable kept as the cause.
        super(String.format(provedorMensagem.getMensagem(),
                (Object[]) argsMsg), throwable);
    }
}
