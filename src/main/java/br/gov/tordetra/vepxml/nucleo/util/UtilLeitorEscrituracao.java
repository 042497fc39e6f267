package br.gov.tordetra.vepxml.nucleo.util;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.EnumTipoCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoDescritorEscrituracaoMalFormado;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Classe que possui utilitários para leitura de arquivos de escrituracao digital
 * 
 */
public class UtilLeitorEscrituracao {

	/**
	 * Two adjacent pipes mark an empty field.
	 */
	private static Pattern pattern = Pattern.compile("[|][|]");

	public static Registro converteLinhaLidaEmRegistro(String linhaLida, MetadadosRegistro metadadosRegistro) {

		Registro registro = new Registro();
		registro.setLinhaLida(linhaLida);

		if (linhaLida == null) {
			registro.setIsRegistro(false);
			return registro;
		}

		// linhaLida must be non-empty. A record line must start and end with '|'.
		if ((linhaLida.charAt(0) == '|' && linhaLida.charAt(linhaLida.length() - 1) == '|')) {
			StringTokenizer tokensLinha = new StringTokenizer(linhaLida, "|");
			// Lines made only of pipes, such as "||", yield no tokens.
			if (tokensLinha.countTokens() == 0) {
				registro.setIsRegistro(false);
			} else {
				registro.setMetadadosRegistro(metadadosRegistro);
				registro.setIsRegistro(true);
				List<Campo> campos = extrairCamposDeString(linhaLida, metadadosRegistro);

				registro.setCampos(campos);
			}
		} else {
			registro.setIsRegistro(false);
		}

		return registro;
	}

	/**
	 * Converte uma string para uma lista de campos, aplicando metadados ateh o tamanho maximo da lista de metadados 
	 * @param linha
	 * @param metadadosRegistro
	 * @return
	 */
	private static List<Campo> extrairCamposDeString(String linha, MetadadosRegistro metadadosRegistro) {

		List<Campo> camposExtraidos = new ArrayList<Campo>();
		int index = linha.indexOf("||");
		// One replaceAll pass leaves overlapping pipes: "|||" becomes "| ||". The loop repeats
		// until no "||" remains.
		while (index >= 0) {
			linha = pattern.matcher(linha).replaceAll("| |");
			index = linha.indexOf("||");
		}
		if (linha.startsWith("|", 0) && linha.endsWith("|") && linha.length()>1) {

			StringTokenizer tokens = new StringTokenizer(linha, "|");
			String[] arrayDeTokens = converterTokensParaArray(tokens);

			for (int i = 0; i < arrayDeTokens.length; i++) {
				// The placeholder space turns back into an empty value. A field that was a single
				// space also becomes empty.
				String valor = (arrayDeTokens[i].equals(" ")) ? "" : arrayDeTokens[i];
				// Fields beyond the metadata count get a Campo without metadata.
				if (i < metadadosRegistro.getMetadadosCampos().size()) {
					camposExtraidos.add(new Campo(metadadosRegistro.getMetadadosCampos().get(i), valor));
				} else {
					camposExtraidos.add(new Campo(valor));
				}
			}
			return camposExtraidos;
		} else {
			throw new ExcecaoDescritorEscrituracaoMalFormado("Ausência de pipeline no início ou no fim da linha: " + linha);
		}

	}

	/**
	 * Converte os tokens de um String para um array de string
	 * @param tokens
	 * @return
	 */
	private static String[] converterTokensParaArray(StringTokenizer tokens) {
		String[] arrayTokens = new String[tokens.countTokens()];
		int i = 0;
		while (tokens.hasMoreTokens()) {
			arrayTokens[i] = tokens.nextToken();
			i++;
		}
		return arrayTokens;
	}

	/**
	 * Converte um registro em uma linha do arquivo de escrituracao digital
	 * 
	 * @param registro
	 * @return linha delimitada por pipes, ou vazio se nao houver registro
	 */

	public static String converterRegistroEmLinhaDeArquivo(Registro registro) {

		// Null, non-record or field-less input gives "".
		if (registro == null || !registro.isRegistro() || registro.getCampos().isEmpty()) {
			return "";
		}

		List<Campo> camposDoRegistro = registro.getCampos();
		StringBuilder linha = new StringBuilder(400);
		
		linha.append("|");

		for (int i = 0; i < camposDoRegistro.size(); i++) {
			Campo campoAtualDoRegistro = camposDoRegistro.get(i);
			String valor = campoAtualDoRegistro.getValor();

			// A null value still writes a field delimiter, keeping positions aligned.
			if (valor == null) {
				linha.append("|");
			} else {
				MetadadosCampo metadadosCampo = campoAtualDoRegistro.getMetadadosCampo();

				// Um campo além dos metadados do registro não tem metadados e é escrito como foi lido.
				if (!Campo.verificaVazio(valor) && metadadosCampo != null && (metadadosCampo.getTipo() == EnumTipoCampo.NUMERICO || metadadosCampo.getTipo() == EnumTipoCampo.NUMERICO_COM_SINAL)) {
					// Numeric values with decimals, unless defined externally, are rewritten with
					// a comma as decimal separator.
					if (metadadosCampo.getCasasDecimais() > 0 && !metadadosCampo.isDefinicaoExterna()) {
						linha.append(Campo.converte2BigDecimal(valor, 0).toPlainString().replaceAll("\\.", ",")).append("|");
					} else {
						linha.append(valor).append("|");
					}
				} else {
					linha.append(valor).append("|");
				}
			}
		}

		return linha.toString();
	}

}
