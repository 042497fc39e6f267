/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.mensagem;

import br.gov.tordetra.comum.excecao.ExcecaoArquivoMensagem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * Catálogo de mensagens lido de um arquivo de propriedades.
 */
public class ProvedorMensagensProperties implements IProvedorMensagem {

	protected Properties propMensagens = new Properties();

	public ProvedorMensagensProperties(InputStream arquivo) throws ExcecaoArquivoMensagem {
		if (arquivo == null) {
			throw new ExcecaoArquivoMensagem("Arquivo de mensagens não encontrado.");
		}
		try (InputStream entrada = arquivo) {
			propMensagens.load(entrada);
		} catch (IOException e) {
			throw new ExcecaoArquivoMensagem("Erro ao ler o arquivo de mensagens.", e);
		}
	}

	/**
	 * @return a mensagem com os parâmetros aplicados, ou null para um id desconhecido
	 */
	public String getMensagem(String id, List<String> parametros) {
		String mensagem = propMensagens.getProperty(id);
		if (mensagem != null && parametros != null) {
			for (int i = 0; i < parametros.size(); i++) {
				mensagem = mensagem.replace("{" + i + "}", String.valueOf(parametros.get(i)));
			}
		}
		return mensagem;
	}

	public String getMensagem() {
		throw new UnsupportedOperationException("Um catálogo de mensagens não tem mensagem única.");
	}
}
