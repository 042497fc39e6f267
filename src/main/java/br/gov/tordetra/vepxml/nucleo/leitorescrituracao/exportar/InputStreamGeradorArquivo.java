package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.exportar;

import br.gov.tordetra.comum.progresso.InputStreamComProgresso;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoExportarArquivo;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.ILeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.util.UtilLeitorEscrituracao;

import java.io.IOException;

/**
 * <p>Título: InputStreamGeradorArquivo</p>
 * <p>Descrição: Toda vez que a leitura é chamada, um novo registro é
 * lido e os bytes da sua linha são passados para o stream que está lendo; este processo
 * permite gerar o arquivo aos poucos, de acordo com o stream que por sua
 * vez é dado pelo cliente</p>
 */


public class InputStreamGeradorArquivo extends InputStreamComProgresso {
	
	
	protected ILeitorEscrituracao leitorEscrituracao;
	protected long qtdRegistros = 0;
	protected long qtdRegistrosLidos = 0;
	protected boolean terminou = false;
	
	
	
	
	/**
	 * Cria um novo <code>InputStreamGeradorArquivo</code> 
	 * do tipo <code>InputStream</code>.
	 */
	public InputStreamGeradorArquivo(ILeitorEscrituracao leitorEscrituracao) {
		this.leitorEscrituracao = leitorEscrituracao;
		qtdRegistros = leitorEscrituracao.getQuantidadeDeRegistros();
	}
	
	/**
	 * With qtdRegistros at zero, the integer division throws and 100 is reported. Example: 250 of
	 * 1000 records read gives 25.
	 */
	public int obterProgresso() {
		try {
			return (int) (qtdRegistrosLidos * 100 / qtdRegistros);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 100;
	}
	
	/**
	 * These hold the current record's line. The unread bytes start at inicioBytesDisponiveis and
	 * span qtdBytesDisponiveis.
	 */
	protected int qtdBytesDisponiveis = 0;
	protected int inicioBytesDisponiveis = 0;
	protected byte[] bufferBytesDisponiveis = new byte[8192];
	
	protected void getProximoRegistro() {
		try {
			if (terminou) 
				return;
				
			Registro registro = leitorEscrituracao.getProximoRegistro();
			
			// A linha nula marca o fim dos dados: nada a acrescentar ao arquivo.
			if (registro.getLinhaLida() == null) {
				terminou = true;
				return;
			}
			
			String linhaRegistro = UtilLeitorEscrituracao.converterRegistroEmLinhaDeArquivo(registro) + "\r\n";
			
			// The flag is set when the last record is fetched, but that record's line is still
			// delivered. getBytes returns -1 only once the buffer is empty and the flag is set.
			if (leitorEscrituracao.isFimDaEscrituracao()) {
				terminou = true;
			}

			// Uses the platform default charset, so the output bytes depend on the JVM running it.
			byte[] linha = linhaRegistro.getBytes();
			// The buffer grows to fit a longer line and never shrinks.
			if (bufferBytesDisponiveis.length < linha.length)
				bufferBytesDisponiveis = new byte[linha.length];
				
			qtdRegistrosLidos++;
			
			qtdBytesDisponiveis = linha.length;
			inicioBytesDisponiveis = 0;
			System.arraycopy(linha, 0, bufferBytesDisponiveis, 0, linha.length);
			
		} catch (ExcecaoRegistroCorrompido e) {
			throw e;
		} catch (Exception e) {
			throw new ExcecaoExportarArquivo("Erro ao gerar linha do arquivo", e);
		}
	}
		
	
	/**
	 * Método responsável por entregar os bytes gerados para o stream que está lendo.
	 * Copia os bytes gerados para o array informado.
	 * 
	 * @param b - array que receberá os bytes
	 * @param off - posição inicial de escrita no array
	 * @param len - quantidade máxima de bytes
	 * 
	 * @return a quantidade de bytes realmente gerada, ou -1 no fim da escrituração
	 */
	public int getBytes(byte[] b, int off, int len) {
		int qtdBytesLidos = 0;
		int qtdBytesParaLer = len;

		// The buffer is refilled before the loop. Without this, a call with an empty buffer would
		// return 0 instead of data. Nothing to refill it with means the end of the data.
		if (qtdBytesDisponiveis == 0) {
			getProximoRegistro();
			if (qtdBytesDisponiveis == 0)
				return -1;
		}
		
		while ((qtdBytesParaLer > 0) && (qtdBytesDisponiveis > 0)) {
			// Requests can span several records. Example: len 100 with 30 bytes left copies those
			// 30, loads the next line and fills up to 70 more.
			if (qtdBytesParaLer > qtdBytesDisponiveis) {
				System.arraycopy(bufferBytesDisponiveis, inicioBytesDisponiveis, b, off + qtdBytesLidos, qtdBytesDisponiveis);
				qtdBytesLidos += qtdBytesDisponiveis;
				qtdBytesParaLer -= qtdBytesDisponiveis;
				qtdBytesDisponiveis = 0;
				inicioBytesDisponiveis = 0;
				// After the last record this call does nothing, so qtdBytesDisponiveis stays 0 and
				// the loop ends with a short count.
				getProximoRegistro();
			} else {
				System.arraycopy(bufferBytesDisponiveis, inicioBytesDisponiveis, b, off + qtdBytesLidos, qtdBytesParaLer);
				qtdBytesDisponiveis -= qtdBytesParaLer;
				inicioBytesDisponiveis += qtdBytesParaLer;
				qtdBytesLidos += qtdBytesParaLer;
				qtdBytesParaLer = 0;
			}
		}
		
		return qtdBytesLidos;
	}

	
	
	
	
	public int read() throws IOException {
		// Lê um único byte reaproveitando a leitura em bloco
		byte[] umByte = new byte[1];
		int qtdLida = read(umByte, 0, 1);
		// A count of 0 or -1 means end of data. The mask turns the signed byte into the 0–255
		// range InputStream requires.
		if (qtdLida <= 0) {
			return -1;
		}
		return umByte[0] & 0xFF;
	}
	
	
	public int read(byte[] b, int off, int len) throws IOException {
		return getBytes(b, off, len);
	}

	
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	
	
	/**
	 * The reader is closed first. If closing it fails, the error is wrapped and super.close() is
	 * skipped.
	 */
	@Override
	public void close() throws IOException {
		try {
			leitorEscrituracao.fechar();
		} catch (ExcecaoLeitorEscrituracao e) {
			throw new ExcecaoExportarArquivo("Erro ao fechar o leitor de arquivo", e);
		}
		super.close();
	}	
	
	
	/*
	 * Getter & Setter Methods
	 * *************************************************
	 */
	
	public long getQtdRegistros() {
		return qtdRegistros;
	}

	public void setQtdRegistros(long qtdRegistros) {
		this.qtdRegistros = qtdRegistros;
	}

}
