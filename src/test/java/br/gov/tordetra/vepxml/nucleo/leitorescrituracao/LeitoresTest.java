/*
 * Holds the shared fixtures for escrituracao.txt and tests both readers on it:
 * LeitorEscrituracaoDeArquivoHierarquicoDefault on a path and LeitorArquivoHierarquicoInputStream
 * on its bytes. LINHAS mirrors the file line by line, and offset derives byte positions from it
 * assuming CRLF endings, so the three must change together. Other test classes reuse DESCRITOR,
 * the two reader factories and ObservadorContador.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.fachada.FachadaNucleo;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador.IObservadorLeitorEscrituracao;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LeitoresTest {

	/**
	 * Shared through the reader factories and directly with RegistroTest and
	 * CoordenadorLeituraTest, so a change to it reaches their tests too.
	 */
	public static final DescritorEscrituracao DESCRITOR = FachadaNucleo.getDescritorEscrituracao("descritor.xml");

	static final String[] LINHAS = { "|0000|01012024|31012024|EMPRESA TESTE|12345678000195|", "|C100|1|1234,56|0|", "|c170|1||", "|C100|2||1|",
			"|C170|1|PARAFUSO|", "|XXXX|desconhecido|", "", "|9999|8|" };

	static String caminhoEscrituracao() throws Exception {
		return Paths.get(LeitoresTest.class.getResource("/escrituracao.txt").toURI()).toString();
	}

	static byte[] bytesEscrituracao() throws Exception {
		return Files.readAllBytes(Path.of(caminhoEscrituracao()));
	}

	/**
	 * Start of 1-based line n: the lengths of all earlier lines plus two bytes each for CRLF, so
	 * offset(1) = 0, offset(2) = 55 and offset(3) = 75.
	 */
	static long offset(int linha) {
		long offset = 0;
		for (int i = 0; i < linha - 1; i++) {
			offset += LINHAS[i].length() + 2;
		}
		return offset;
	}

	public static ILeitorEscrituracao leitorDeArquivo() throws Exception {
		// ISO-8859-1 uses one byte per character, so offset, which counts characters, matches byte
		// positions.
		return new LeitorEscrituracaoDeArquivoHierarquicoDefault(caminhoEscrituracao(), DESCRITOR, "ISO-8859-1");
	}

	public static ILeitorEscrituracao leitorDeStream() throws Exception {
		return new LeitorArquivoHierarquicoInputStream(new ByteArrayInputStream(bytesEscrituracao()), DESCRITOR);
	}

	@Test
	void osDoisLeitoresLeemTodasAsLinhasAteOFim() throws Exception {
		for (ILeitorEscrituracao leitor : Arrays.asList(leitorDeArquivo(), leitorDeStream())) {
			List<Registro> lidos = new ArrayList<Registro>();
			while (!leitor.isFimDaEscrituracao()) {
				lidos.add(leitor.getProximoRegistro());
			}
			// o leitor de stream entrega ainda a linha nula do fim dos dados
			assertEquals(LINHAS.length, lidos.stream().filter(r -> r.getLinhaLida() != null).count());
			for (int i = 0; i < LINHAS.length; i++) {
				assertEquals(LINHAS[i], lidos.get(i).getLinhaLida());
				assertEquals(i + 1, lidos.get(i).getNumeroLinhaArquivo());
				assertEquals(offset(i + 1), lidos.get(i).getOffset());
			}
			assertEquals(6, leitor.getQuantidadeDeRegistros());
			assertEquals("12345678000195", lidos.get(0).getCampo("CNPJ").getValor());
			assertEquals("C170", lidos.get(2).getCampo("REG").getValor());
			assertEquals("", lidos.get(2).getCampo("DESCR").getValor());
			assertEquals("", lidos.get(3).getCampo("VL_DOC").getValor());
			assertEquals("1", lidos.get(3).getCampo("IND_OPER").getValor());
			assertTrue(lidos.get(4).isRegistro() && lidos.get(4).isRegistroIgualEsperado());
			assertFalse(lidos.get(5).isRegistro());
			assertFalse(lidos.get(6).isRegistro());
			assertEquals("8", lidos.get(7).getCampo("QTD_LIN").getValor());
			leitor.fechar();
		}
	}

	@Test
	void leitorDeArquivoBuscaPorOffsetParaFrenteEParaTras() throws Exception {
		ILeitorEscrituracao leitor = leitorDeArquivo();
		leitor.getProximoRegistro();
		leitor.getProximoRegistro();
		// a linha 3 já foi consultada; a busca deve partir da posição real do arquivo
		leitor.getProximoRegistroSemIncrementarCursor();

		assertEquals("PARAFUSO", leitor.getProximoRegistroAPartirDeOffset(offset(5), 5).getCampo("DESCR").getValor());
		Registro registro = leitor.getProximoRegistroAPartirDeOffset(offset(2), 2);
		assertEquals("1234,56", registro.getCampo("VL_DOC").getValor());
		assertEquals(2, registro.getNumeroLinhaArquivo());
		assertEquals(LINHAS[2], leitor.getProximoRegistro().getLinhaLida());
		assertEquals("9999", leitor.getProximoRegistroAPartirDeOffset(offset(8), 8).getCampo("REG").getValor());
		assertTrue(leitor.isFimDaEscrituracao());
		leitor.fechar();

		ILeitorEscrituracao leitorDeStream = leitorDeStream();
		// The stream reader rejects the same seek with an exception.
		assertThrows(Exception.class, () -> leitorDeStream.getProximoRegistroAPartirDeOffset(offset(2), 2));
	}

	@Test
	void consultaOProximoRegistroSemMoverOCursor() throws Exception {
		for (ILeitorEscrituracao leitor : Arrays.asList(leitorDeArquivo(), leitorDeStream())) {
			leitor.getProximoRegistro();
			Registro consultado = leitor.getProximoRegistroSemIncrementarCursor();
			assertEquals(LINHAS[1], leitor.getProximoRegistroSemIncrementarCursor().getLinhaLida());
			Registro lido = leitor.getProximoRegistro();
			assertEquals(consultado.getLinhaLida(), lido.getLinhaLida());
			assertEquals(consultado.getNumeroLinhaArquivo(), lido.getNumeroLinhaArquivo());
			assertEquals(consultado.getOffset(), lido.getOffset());
			assertFalse(leitor.isFimDaEscrituracao());
			for (int i = 2; i < LINHAS.length; i++) {
				leitor.getProximoRegistro();
			}
			// Past the last line a peek returns null and the reader reports its end.
			assertNull(leitor.getProximoRegistroSemIncrementarCursor());
			assertTrue(leitor.isFimDaEscrituracao());
		}
	}

	@Test
	void hashSha1DosBytesLidosELeituraParcial() throws Exception {
		byte[] bytes = bytesEscrituracao();
		// The expected value is the SHA-1 of the raw file bytes as 40 lowercase hex digits,
		// zero-padded by %040x.
		String esperado = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));

		ILeitorEscrituracao leitor = leitorDeStream();
		while (!leitor.isFimDaEscrituracao()) {
			leitor.getProximoRegistroSemIncrementarCursor();
			leitor.getProximoRegistro();
		}
		assertEquals(esperado, leitor.getHashSha1());
		// The file reader gives the whole-file hash without any record having been read.
		assertEquals(esperado, leitorDeArquivo().getHashSha1());

		int duasLinhas = (int) offset(3);
		// The third argument limits reading to offset(3) = 75 bytes, the first two lines; the
		// third read then yields a null line, and the hash covers only those 75 bytes.
		ILeitorEscrituracao parcial = new LeitorArquivoHierarquicoInputStream(new ByteArrayInputStream(bytes), DESCRITOR, duasLinhas);
		assertEquals(LINHAS[0], parcial.getProximoRegistro().getLinhaLida());
		assertEquals(LINHAS[1], parcial.getProximoRegistro().getLinhaLida());
		assertNull(parcial.getProximoRegistro().getLinhaLida());
		String esperadoParcial = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(Arrays.copyOf(bytes, duasLinhas))));
		assertEquals(esperadoParcial, parcial.getHashSha1());
	}

	@Test
	void registroDeVariasLinhasAvancaOOffsetPelasLinhasLidas(@TempDir Path pasta) throws Exception {
		String multilinhas = "|0000|a\r\nb\r\nc|0000FIM|\r\n";
		Path arquivo = Files.writeString(pasta.resolve("multilinhas.txt"), multilinhas + "|9999|8|\r\n");
		LeitorEscrituracaoDeArquivoHierarquicoDefault leitor = new LeitorEscrituracaoDeArquivoHierarquicoDefault(arquivo.toString(), DESCRITOR, "ISO-8859-1");
		String primeira = leitor.getProximoRegistro().getLinhaLida();
		// The 0000 record spans three physical lines. getMultilinhas rebuilds it without its final
		// CRLF, and the next record's offset is 24, the length of all three lines, so offsets
		// count every line consumed.
		assertEquals(multilinhas.substring(0, multilinhas.length() - 2), leitor.getMultilinhas("0000", primeira));
		assertEquals(multilinhas.length(), leitor.getProximoRegistro().getOffset());
		leitor.fechar();
	}

	@Test
	void leituraParcialEntregaLinhaVaziaNoFimDoBlocoEUltimaLinhaSemLF() throws Exception {
		// o LF da linha vazia é o último byte do primeiro bloco de 8192 bytes lido
		String longa = "|" + "X".repeat(8188) + "|";
		// longa is 8190 characters, so its LF is byte 8191 and the blank line's LF is byte 8192.
		String dados = longa + "\n\n|C100|1||0|\n|9999|8|";
		byte[] bytes = (dados + "ASSINATURA").getBytes(StandardCharsets.ISO_8859_1);
		// Bytes past dados.length() must not be read as lines; the last line has no LF yet is
		// still returned, followed by a null end marker.
		ILeitorEscrituracao leitor = new LeitorArquivoHierarquicoInputStream(new ByteArrayInputStream(bytes), DESCRITOR, dados.length());
		List<String> linhas = new ArrayList<String>();
		while (!leitor.isFimDaEscrituracao()) {
			linhas.add(leitor.getProximoRegistro().getLinhaLida());
		}
		assertEquals(longa, linhas.get(0));
		assertEquals(Arrays.asList("", "|C100|1||0|", "|9999|8|", null), linhas.subList(1, linhas.size()));
	}

	@Test
	void observadoresInativosOuDesligadosNaoSaoNotificados() throws Exception {
		for (ILeitorEscrituracao leitor : Arrays.asList(leitorDeArquivo(), leitorDeStream())) {
			ObservadorContador observador = new ObservadorContador();
			leitor.adicionarObservador(observador);
			leitor.getProximoRegistro();
			observador.ativarObservador(true);
			leitor.getProximoRegistro();
			leitor.setObservadoresAtivos(false);
			leitor.getProximoRegistro();
			leitor.setObservadoresAtivos(true);
			leitor.getProximoRegistro();
			assertEquals(Arrays.asList(2L, 4L), observador.linhas);
		}
	}

	/**
	 * Conta os registros esperados que recebe.
	 */
	static class ObservadorContador implements IObservadorLeitorEscrituracao {

		List<Long> linhas = new ArrayList<Long>();

		boolean ativo;

		public boolean isObservadorAtivo() {
			return ativo;
		}

		public void ativarObservador(boolean ativar) {
			ativo = ativar;
		}

		/**
		 * Runs for invalid records, but not for non-record lines or for records other than the
		 * expected one.
		 */
		public boolean executarComRegistroInvalido() {
			return true;
		}

		public boolean executarComNaoRegistro() {
			return false;
		}

		public boolean executarComRegistroDiferenteEsperado() {
			return false;
		}

		public void registroLido(Registro registro) {
			linhas.add(registro.getNumeroLinhaArquivo());
		}
	}
}
