/*
 * Checks that FachadaNucleo.getInputStream rebuilds the test file identically from the file reader
 * and the stream reader, and that closing the stream closes the reader.
 */
package br.gov.tordetra.vepxml.nucleo.fachada;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.ILeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.LeitoresTest;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FachadaNucleoTest {

	/** O arquivo de teste reconstruído: a linha de tipo desconhecido sai vazia e o REG em maiúsculas. */
	static final String RECONSTRUIDO = "|0000|01012024|31012024|EMPRESA TESTE|12345678000195|\r\n|C100|1|1234,56|0|\r\n|C170|1||\r\n|C100|2||1|\r\n"
			+ "|C170|1|PARAFUSO|\r\n\r\n\r\n|9999|8|\r\n";

	@Test
	void inputStreamReconstroiOArquivoComOsDoisLeitores() throws Exception {
		for (ILeitorEscrituracao leitor : new ILeitorEscrituracao[] { LeitoresTest.leitorDeArquivo(), LeitoresTest.leitorDeStream() }) {
			try (InputStream arquivo = FachadaNucleo.getInputStream(leitor)) {
				// The three CRLFs in a row end the C170 line, the emptied XXXX line and the blank
				// line; once every byte is read, read() returns -1.
				assertEquals(RECONSTRUIDO, new String(arquivo.readAllBytes(), StandardCharsets.ISO_8859_1));
				assertEquals(-1, arquivo.read());
			}
		}
	}

	@Test
	void fecharOInputStreamFechaOLeitor() throws Exception {
		ILeitorEscrituracao leitor = LeitoresTest.leitorDeArquivo();
		FachadaNucleo.getInputStream(leitor).close();
		// A closed reader must refuse further reads with ExcecaoLeitorEscrituracao, so the stream
		// owns the reader it wraps.
		assertThrows(ExcecaoLeitorEscrituracao.class, leitor::getProximoRegistro);
	}
}
