/*
 * Supplies message texts from a properties resource and fills any key the resource lacks from the
 * default mensagens-vep.prop set, loaded once at class initialization. A stored text may end with
 * "##" and the id of its summary message. getMensagem returns the part before "##", and
 * getMensagemResumo looks up the named id. Ids with no text come back unchanged.
 */
package br.gov.tordetra.vepxml.nucleo.mensagem;

import br.gov.tordetra.comum.excecao.ExcecaoArquivoMensagem;
import br.gov.tordetra.comum.mensagem.ProvedorMensagensProperties;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class ProvedorMensagensPropertiesVep extends ProvedorMensagensProperties implements IProvedorMensagensVep, Serializable {
	private static final long serialVersionUID = 8153210687668529319L;

	protected static Properties propMensagensDefault;

	protected static ProvedorMensagensPropertiesVep provedorMensagensDefault;

	static {
		// The defaults must be loaded before the default provider is built, because the
		// constructor reads propMensagensDefault; any failure aborts class initialization as a
		// RuntimeException.
		try {
			propMensagensDefault = new Properties();
			try (InputStream arquivoDefault = ProvedorMensagensPropertiesVep.class.getResourceAsStream("/mensagens/mensagens-vep.prop")) {
				propMensagensDefault.load(arquivoDefault);
			}
			provedorMensagensDefault = new ProvedorMensagensPropertiesVep("/mensagens/mensagens-vep.prop");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public ProvedorMensagensPropertiesVep(String caminhoArquivo) throws ExcecaoArquivoMensagem {
		super(ProvedorMensagensPropertiesVep.class.getResourceAsStream(caminhoArquivo));
		// completa com as mensagens padrao que o arquivo informado nao define
		Set chavesMensagens = propMensagensDefault.keySet();
		for (Object chaveMsg : chavesMensagens) {
			// Keys that the given file defines win over the defaults.
			if (!propMensagens.containsKey(chaveMsg))
				propMensagens.put(chaveMsg, propMensagensDefault.get(chaveMsg));
		}
	}

	public static ProvedorMensagensPropertiesVep getProvedorMensagensDefault() {
		return provedorMensagensDefault;
	}

	public String getMensagem(final String id, final List<String> parametrosMensagem) {

		String msg = super.getMensagem(id, parametrosMensagem);

		if (msg != null) {

			// o texto apos "##" e o id da mensagem resumida
			if (msg.contains("##")) {
				// Example: "Campo invalido##ERRO_CURTO" yields "Campo invalido".
				String[] parteMsg = msg.split("##");
				msg = parteMsg[0];
			}

			return msg;

		}

		return id;
	}

	public String getMensagemResumo(final String id, final List<String> parametros) {

		String msg = super.getMensagem(id, parametros);

		if (msg != null) {

			if (msg.contains("##")) {
				String[] parteMsg = msg.split("##");
				// The summary id goes through getMensagem with no parameters, so its own "##"
				// suffix is stripped and an unknown id comes back as itself; texts without "##"
				// are returned whole.
				String idMsgResumo = parteMsg[1];
				msg = this.getMensagem(idMsgResumo, null);
			}

			return msg;

		}

		return id;
	}

}
