package br.gov.tordetra.vepxml.nucleo.excecao;

/**
 * Exception lançada por erros no parsing do arquivo de configuração
 *  
 */
public class ExcecaoParserConfigurador extends RuntimeException {

    /**
     * Unchecked, unlike ExcecaoParserConfiguracoesCoordenador, so it needs no throws clause.
     */
    public ExcecaoParserConfigurador() {
        super();
    }

    public ExcecaoParserConfigurador(String message) {
        super(message);
    }

    public ExcecaoParserConfigurador(String message, Throwable cause) {
        super(message, cause);
    }

    public ExcecaoParserConfigurador(Throwable cause) {
        super(cause);
    }

}
