/*
 * Reads an escrituracao file twice with one descriptor. The first pass prints each record line as
 * its id followed by field=value pairs. The second pass opens a fresh reader and copies the stream
 * FachadaNucleo rebuilds from the records to the output path.
 */
package exemplo;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fachada.FachadaNucleo;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.ILeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.LeitorEscrituracaoDeArquivoHierarquicoDefault;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Exemplo de uso do núcleo: carrega o descritor, lista os registros do arquivo de escrituração
 * e grava o arquivo reconstruído a partir dos registros.
 * 
 * Uso: Exemplo descritor.xml escrituracao.txt saida.txt
 */
public class Exemplo {

	/**
	 * Expects the descriptor, the input file and the output path in args; with fewer, an
	 * ArrayIndexOutOfBoundsException ends the run, possibly after the listing is printed.
	 */
	public static void main(String[] args) throws Exception {
		DescritorEscrituracao descritor = FachadaNucleo.getDescritorEscrituracao(args[0]);

		ILeitorEscrituracao leitor = new LeitorEscrituracaoDeArquivoHierarquicoDefault(args[1], descritor);
		while (!leitor.isFimDaEscrituracao()) {
			Registro registro = leitor.getProximoRegistro();
			if (registro.isRegistro()) {
				StringBuilder linha = new StringBuilder(registro.getMetadadosRegistro().getId());
				for (Campo campo : registro.getCampos()) {
					linha.append(' ').append(campo.getID()).append('=').append(campo.getValor());
				}
				System.out.println(linha);
			}
		}
		leitor.fechar();

		// The first reader was read to the end and closed, so a new one is opened; closing the
		// stream also closes it.
		try (InputStream arquivo = FachadaNucleo.getInputStream(new LeitorEscrituracaoDeArquivoHierarquicoDefault(args[1], descritor))) {
			Files.copy(arquivo, Paths.get(args[2]), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
