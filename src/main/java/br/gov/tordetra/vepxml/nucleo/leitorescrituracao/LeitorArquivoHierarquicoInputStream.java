package br.gov.tordetra.vepxml.nucleo.leitorescrituracao;

import br.gov.tordetra.comum.hash.Hash;
import br.gov.tordetra.comum.progresso.excecao.ExcecaoProcessoCanceladoOuFechado;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEP;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador.IObservadorLeitorEscrituracao;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 *
 * Leitor de arquivo hierarquico
 *
 */
public class LeitorArquivoHierarquicoInputStream implements ILeitorEscrituracao
{

	private Registro registroAtual = null;
	private Registro registroAnterior = null;
	private DescritorEscrituracao descritorEscrituracao;
	// Armazena o tamanho do arquivo
	private long tamanhoEscrituracao;
	private long tamanhoDaEscrituracaoSemAssinatura;
	// Armazena a quantidade de registros do arquivo
	private int quantidadeRegistros;
	// Armazena o número da linha de arquivo corrente
	private long numeroLinhaArquivo;
	private long offsetRegistro;
	private List<IObservadorLeitorEscrituracao> listaObservadores;

	// Armazena o leitor de arquivo para leitura do mesmo.
	protected InputStream leitorArquivo;

	// Diz a quantidade de bytes a ler do arquivo.
	protected long quantidadeBytes= 0;

	// Diz se o processo é realizar uma leitura parcial.
	protected boolean leituraParcial= false;

	// Objeto para verificação de integridade.
	protected Hash hash;

	// Local para montar a linha do arquivo lido.
	protected LinhaBuffer linhaBuffer= new LinhaBuffer();

	// Diz se o arquivo já foi consumido totalmente.
	protected boolean terminouLeitura= false;

	// Tabela de caracteres utilizada para a leitura
	protected Charset charSet= StandardCharsets.ISO_8859_1;

	// Linha já lida pela consulta ao próximo registro, entregue pela leitura seguinte.
	protected String linhaSeguinte;

	// Diz se linhaSeguinte guarda a próxima linha (null quando os dados acabaram).
	protected boolean temLinhaSeguinte= false;

	// Diz se os observadores são notificados dos registros lidos.
	protected boolean observadoresAtivos= true;

	// Buffer que armazena o buffer disponível para leitura do arquivo.
	protected byte[] buffer= new byte[8192];

	// Armazena a posição inicial do buffer que contem dados disponíveis para ler.
	protected int inicioDisponivel= 0;

	// Armazena quantos bytes estão disponíveis a partir da posição inicioDisponível.
	protected int bytesDisponiveis= 0;

	/**
	 *
	 * @return Retorna descritorEscrituracao
	 */
	public DescritorEscrituracao getDescritorEscrituracao() {
		return descritorEscrituracao;
	}

	public long getOffsetRegistro() {
		return offsetRegistro;
	}

	public void setOffsetRegistro(long offsetRegistro) {
		this.offsetRegistro = offsetRegistro;
	}

	/**
	 * Construtor padrão para os leitores de arquivo hierárquicos.
	 * @param is
	 */
	public LeitorArquivoHierarquicoInputStream(InputStream is, DescritorEscrituracao descritorEscrituracao) throws ExcecaoLeitorEscrituracao {
		try {
			// The size is taken from available() once, before anything is read.
			tamanhoEscrituracao = is.available();
			hash= new Hash("SUN", "SHA1");
		}
		catch (IOException e) {

			throw new ExcecaoLeitorEscrituracao("Erro ao criar o leitor de aquivo.", e);
		}

		quantidadeRegistros = 0;
		leitorArquivo = is;
		numeroLinhaArquivo = 1;
		offsetRegistro = 0;
		this.descritorEscrituracao = descritorEscrituracao;
		listaObservadores = new ArrayList<IObservadorLeitorEscrituracao>();
	}

	/**
	 * Construtor para os leitores de arquivo hierarquicos. Lê apenas a quantidade de bytes informada.
	 * @param is
	 */
	public LeitorArquivoHierarquicoInputStream(InputStream is, DescritorEscrituracao descritorEscrituracao, long quantidadeBytes) throws ExcecaoLeitorEscrituracao {
		this(is, descritorEscrituracao);
		// A count of zero or less keeps full-stream mode, and tamanhoDaEscrituracaoSemAssinatura
		// stays 0.
		if (quantidadeBytes > 0) {
			tamanhoDaEscrituracaoSemAssinatura = quantidadeBytes;
			this.quantidadeBytes= quantidadeBytes;
			leituraParcial= true;
		}
	}

	/**
	 * Construtor para os leitores de arquivo hierarquicos com a tabela de caracteres informada.
	 * @param is
	 */
	public LeitorArquivoHierarquicoInputStream(InputStream is, DescritorEscrituracao descritorEscrituracao, Charset charSet) throws ExcecaoLeitorEscrituracao {
		this(is, descritorEscrituracao);
		this.charSet= charSet;
	}

	@Override
	public void adicionarObservador(IObservadorLeitorEscrituracao observador) {
		listaObservadores.add(observador);
	}

	/**
	 * Fecha o leitor
	 */
	@Override
	public void fechar() throws ExcecaoLeitorEscrituracao {
		try {
			leitorArquivo.close();
		}
		catch (IOException e) {
			throw new ExcecaoLeitorEscrituracao("Erro ao fechar o arquivo ", e);
		}
	}

	@Override
	public String getCaminhoArquivoDeEscrituracao() {
		throw new RuntimeException("M\u00e9todo n\u00e3o implementado");
	}

	/**
	 * Ler proximo registro do arquivo de escrituração, sem disparar observadores
	 * @return o proximo registro do arquivo
	 * @throws ExcecaoLeitorEscrituracao
	 * @throws ExcecaoProcessoCanceladoOuFechado
	 */
	@Override
	public Registro getProximoRegistroSemDispararObservadores() throws ExcecaoLeitorEscrituracao, ExcecaoProcessoCanceladoOuFechado  {
		// Seta o registro atual no registro anterior (mantem o registro atual já lido)
		registroAnterior = registroAtual;
		try {
			String linhaLida = lerLinha();
			// Calcula o offset da linha retornada
			long offsetAIncrementar = 0;
			if (linhaLida!=null) {
				// The offset advances by the character count plus two for the CR LF terminator, so
				// a 10-character line moves it by 12. This matches the byte count only while the
				// charset decodes one byte per character, as ISO-8859-1 does.
				offsetAIncrementar = linhaLida.length()+2;
			}
			// The record is built before the offset is advanced, so it carries the offset where
			// its own line starts.
			registroAtual = converteLinhaLidaEmRegistro(linhaLida);
			// Após ler a linha e converte-la em um registro incrementa o contador
			offsetRegistro = offsetRegistro + offsetAIncrementar;
			registroAtual.setNumeroLinhaArquivo(numeroLinhaArquivo);
			numeroLinhaArquivo++;
			if (registroAtual.isRegistro()) {
				quantidadeRegistros++;
			}
		} catch (Exception e) {
			// Any failure, including a null line at end of data, is wrapped in
			// ExcecaoLeitorEscrituracao.
			throw new ExcecaoLeitorEscrituracao("Erro ao ler o arquivo ", e);
		}

		return registroAtual;
	}

	public long getNumeroLinhaArquivo() {
		return numeroLinhaArquivo;
	}

	public void setNumeroLinhaArquivo(long numeroLinhaArquivo) {
		this.numeroLinhaArquivo = numeroLinhaArquivo;
	}
	/**
	 * Método para ler proximo registro do arquivo de escrituração disparando os observadores
	 * @return o proximo registro do arquivo
	 * @throws ExcecaoLeitorEscrituracao
	 * @throws ExcecaoRegistroCorrompido
	 * @throws ExcecaoProcessoCanceladoOuFechado
	 */
	@Override
	public Registro getProximoRegistro() throws ExcecaoLeitorEscrituracao, ExcecaoRegistroCorrompido, ExcecaoProcessoCanceladoOuFechado  {
		try {
			Registro registroLido = getProximoRegistroSemDispararObservadores();
			invocaObservadores(registroLido);
			return registroLido;
		} catch (ExcecaoVEP e) {
			// Relança como uma ExcecaoLeitorEscrituracao para ficar compativel com o método.
			throw new ExcecaoLeitorEscrituracao(e);
		}
	}

	/**
	 * Ler o proximo registro sem incrementar o cursor de leitura.
	 *
	 * @return o proximo registro, ou null quando não há próxima linha
	 * @throws ExcecaoLeitorEscrituracao
	 */
	@Override
	public Registro getProximoRegistroSemIncrementarCursor () throws ExcecaoLeitorEscrituracao {
		if (!temLinhaSeguinte) {
			linhaSeguinte= getLinha();
			temLinhaSeguinte= true;
		}
		if (linhaSeguinte == null) {
			return null;
		}
		Registro registro= converteLinhaLidaEmRegistro(linhaSeguinte);
		registro.setNumeroLinhaArquivo(numeroLinhaArquivo);
		return registro;
	}

	/**
	 * Lê a próxima linha, começando pela que a consulta ao próximo registro já tenha lido.
	 */
	private String lerLinha() throws ExcecaoLeitorEscrituracao {
		if (temLinhaSeguinte) {
			temLinhaSeguinte= false;
			return linhaSeguinte;
		}
		return getLinha();
	}

	/**
	 * Converte a Linha buscada do disco em um objeto registro
	 * @param linhaLida String lida do arquivo em disco correspondente a este registro
	 * @return Registro
	 */
	protected Registro converteLinhaLidaEmRegistro(String linhaLida) {
		Registro registro= new Registro();
		registro.setOffset(offsetRegistro);
		registro.setLinhaLida(linhaLida);
		if (linhaLida == null || linhaLida.length() == 0) {
			registro.setIsRegistro(false);
			return registro;
		}
		// A line must start and end with '|' to count as a record. Otherwise it is returned as a
		// non-record with no fields.
		if (linhaLida.charAt(0) != '|' || linhaLida.charAt(linhaLida.length()-1) != '|') {
			registro.setIsRegistro(false);
			return registro;
		}
		StringTokenizer tokensLinha = new StringTokenizer (linhaLida, "|");
		if (tokensLinha.countTokens() == 0) {
			registro.setIsRegistro(false);
			return registro;
		}
		// StringTokenizer skips empty tokens, so the type is the first non-empty field.
		String tipoRegistro = tokensLinha.nextToken();
		MetadadosRegistro metadadosRegistro = descritorEscrituracao.getMetadadosRegistro(tipoRegistro);
		// A type with no metadata in the descriptor gives a non-record rather than an error.
		if (metadadosRegistro == null) {
			registro.setIsRegistro(false);
			return registro;
		}
		registro.setMetadadosRegistro(metadadosRegistro);
		registro.setIsRegistro(true);
		// Este leitor não confere a hierarquia: todo registro do descritor é o esperado.
		registro.setRegistroIgualEsperado(true);
		List<Campo> campos = extrairCamposDeString (linhaLida, metadadosRegistro);
		registro.setCampos(campos);
		return registro;
	}

	public Registro getRegistroAtual()
	{
		return registroAtual;
	}

	public void setRegistroAtual(Registro registroAtual)
	{
		this.registroAtual = registroAtual;
	}

	public void setRegistroAnterior(Registro registroAnterior)
	{
		this.registroAnterior = registroAnterior;
	}

	@Override
	public Registro getRegistroAnterior()
	{
		return registroAnterior;
	}

	@Override
	public void removerObservador(IObservadorLeitorEscrituracao observador) {
		listaObservadores.remove(observador);
	}

	@Override
	public void setObservadoresAtivos(boolean ativos) {
		observadoresAtivos= ativos;
	}

	@Override
	public long getTamanhoDaEscrituracaoSemAssinatura() {
		return tamanhoDaEscrituracaoSemAssinatura;
	}

	@Override
	public void setTamanhoDaEscrituracaoSemAssinatura(long tamanho) {
		tamanhoDaEscrituracaoSemAssinatura= tamanho;
	}

	/**
	 * Devolve a quantidade de registros do arquivo de dados.
	 *
	 * @return Quantidade de registros lida.
	 */
	@Override
	public long getQuantidadeDeRegistros() {
		return quantidadeRegistros;
	}

	/**
	 * Verifica se chegou no fim do arquivo de escrituração
	 * @return boolean
	 * @throws ExcecaoLeitorEscrituracao
	 */
	@Override
	public boolean isFimDaEscrituracao() throws ExcecaoLeitorEscrituracao {
		// Uma linha já lida pela consulta ao próximo registro ainda não foi entregue.
		return terminouLeitura && (!temLinhaSeguinte || linhaSeguinte == null);
	}

	@Override
	public long getTamanhoDaEscrituracao() {
		return tamanhoEscrituracao;
	}

	/**
	 * Método utilizado para processar o registro lido pelos observadores.
	 * @param registro Registro lido a ser processado pelos observadores do arquivo.
	 * @throws ExcecaoVEP 
	 *
	 */
	@Override
	public void invocaObservadores(Registro registro) throws ExcecaoVEP {
		if (!observadoresAtivos) {
			return;
		}
		for (IObservadorLeitorEscrituracao observador : listaObservadores)
		{
			// An observer gets a non-record or an invalid record only if it opts in. It also skips
			// records that differ from the expected one unless it opts in to those, and it is
			// skipped while inactive.
			if (observador.isObservadorAtivo() && (registro.isRegistro() || observador.executarComNaoRegistro()) && (registro.isRegistroValido() || observador.executarComRegistroInvalido()))
			{
				if (!registro.isRegistroIgualEsperado() && !observador.executarComRegistroDiferenteEsperado())
				{
					continue;
				}
				observador.registroLido(registro);
			}
		}
	}

	private static Pattern pattern = Pattern.compile("[|][|]");
	/**
	 * Extrai os campos da linha de escrituração
	 * @param linha
	 * @param metadadosRegistro
	 * @return List<Campo>
	 */
	private List<Campo> extrairCamposDeString(String linha, MetadadosRegistro metadadosRegistro) {
		List<Campo> camposExtraidos = new ArrayList<Campo>();
		String valor;
		//Verificar se existe ||. Serve para quando se tem espaço em uma escrituração.
		int index = linha.indexOf("||");
		while (index >= 0) {
			// replaceAll does not re-scan overlapping matches, so a run of empty fields needs more
			// than one pass. For example "|A|||B|" becomes "|A| ||B|" after the first pass and
			// "|A| | |B|" after the second. The blank placeholder is needed because
			// StringTokenizer drops empty tokens, which would shift later fields onto the wrong
			// metadata.
			linha = pattern.matcher(linha).replaceAll("| |");
			index = linha.indexOf("||");
		}
		//No inicio e no fim da linha, tem que ter |.
		if (!linha.startsWith("|", 0) || !linha.endsWith("|") || !(linha.length() > 1)) {
			throw new RuntimeException("Aus\u00eancia de pipeline no in\u00edcio ou no fim da linha.");
		}

		StringTokenizer tokens = new StringTokenizer(linha, "|");
		String[] arrayDeTokens = converterTokensParaArray(tokens);
		for (int i = 0; i < arrayDeTokens.length; i++) {
			// A token that is exactly one space is turned back into an empty value. This covers
			// the placeholder inserted above and also any field that really held a single space.
			valor = arrayDeTokens[i].equals(" ") ? "" : arrayDeTokens[i];
			if (i < metadadosRegistro.getMetadadosCampos().size())
			{
				// The REG field is upper-cased before it is stored.
				if (metadadosRegistro.getMetadadosCampos().get(i).getId().equals("REG"))
				{
					valor = valor.toUpperCase();
				}
			}

			if (i < metadadosRegistro.getCampos().size()) {
				camposExtraidos.add(new Campo(metadadosRegistro.getCampos().get(i), valor));
			} else {
				camposExtraidos.add(new Campo(valor));
			}
		}
		return camposExtraidos;
	}

	/**
	 * Converte StringTokenizer para Array de string
	 * @param tokens
	 * @return Array de string convertidos de StringTokenizer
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
     * Não implementado; sempre lança ExcecaoLeitorEscrituracao.
     * @param offset
     * @param numeroLinhaArquivo
     */
	@Override
	public Registro getProximoRegistroAPartirDeOffset(long offset,long numeroLinhaArquivo) throws ExcecaoLeitorEscrituracao
    {
		throw new ExcecaoLeitorEscrituracao("M\u00e9todo n\u00e3o implementado.");
	}

	/**
	 * Classe que contem o buffer de montagem da linha.
	 *
	 */
	public class LinhaBuffer {

		private byte[] buffer_linha= new byte[1024];

		private int index= 0;

		public void append (byte parByte) {
			if (buffer_linha.length > index) {
				buffer_linha[index++]= parByte;
			}
			else {
				byte[] buffer_aux= buffer_linha;
				// Capacity doubles when full (1024, then 2048, and so on), and only the used bytes
				// are copied.
				buffer_linha= new byte[buffer_aux.length * 2];
				System.arraycopy(buffer_aux, 0, buffer_linha, 0, index);
				buffer_linha[index++]= parByte;
			}
		}

		public void Zerar() {
			index= 0;
		}

		@Override
		public String toString() {
			// The bytes are decoded with the reader's charset, which defaults to ISO-8859-1 unless
			// a constructor sets another.
			return new String(buffer_linha, 0, index, charSet);
		}

		public int length() {
			return index;
		}
	}

	/**
	 * Junta as linhas seguintes do registro até encontrar a linha de fim do registro multi-linhas.
	 * @param idMetadadosRegistro O ID do metadados registro.
	 * @param linhaLida A primeira linha lida do registro.
	 * @return A linha resultante.
	 * @throws ExcecaoLeitorEscrituracao Caso ocorra algum erro ou problema com o arquivo não previsto.
	 */
	protected String getMultilinhas(String idMetadadosRegistro, String linhaLida) throws ExcecaoLeitorEscrituracao {
		String novaLinha = linhaLida;
		// Lines are joined with CR LF until one ends with "|" + id + "FIM|", or until the data
		// runs out.
		while (!isFimDaEscrituracao() && (linhaLida != null) && !linhaLida.endsWith("|" + idMetadadosRegistro + "FIM|")) {
			linhaLida += "\r\n";
			novaLinha = getLinha();
			// O offset avança pela linha nova; o fim dos dados não acrescenta texto.
			if (novaLinha!=null) {
				offsetRegistro = offsetRegistro + novaLinha.length()+2;
				linhaLida += novaLinha;
			}
			numeroLinhaArquivo++;
		}
		return linhaLida;
	}

	/**
	 * Lê a próxima linha do arquivo de dados, atualizando o hash com os bytes lidos.
	 * @return A linha lida do arquivo de dados.
	 * @throws ExcecaoLeitorEscrituracao Exceção ao ler o arquivo.
	 */
	public String getLinha() throws ExcecaoLeitorEscrituracao {

		try {
			linhaBuffer.Zerar();
			while (true) {
				// Verifica se faltou dados no buffer para ler.
				if (bytesDisponiveis == 0) {
					inicioDisponivel= 0;

					// Verifica se o modo de leitura é por bytes inicial e final padrões ou por quantidade de bytes fixos
					if (leituraParcial) {
						// Verifica se já leu todos os bytes.
						if (quantidadeBytes == 0) {
							// Once the byte limit is used up, the rest of the stream is read
							// without updating the hash. Text collected without a trailing LF is
							// still returned as the last line.
							terminaLerInputStream ();
							return (linhaBuffer.length() > 0) ? linhaBuffer.toString() : null;
						}
						else {
							// In partial mode a read never asks for more than the remaining byte
							// count, so bytes past the limit are never hashed. The int cast is
							// within range because this branch runs only when the count is at most
							// buffer.length (8192).
							if (quantidadeBytes > buffer.length)
								bytesDisponiveis= leitorArquivo.read(buffer);
							else
								bytesDisponiveis= leitorArquivo.read(buffer, 0, (int) quantidadeBytes);
							if (bytesDisponiveis > 0) {
								hash.atualizar(buffer, 0, bytesDisponiveis);
								quantidadeBytes-= bytesDisponiveis;
							}
						}
					}
					else {
						bytesDisponiveis= leitorArquivo.read(buffer);
						if (bytesDisponiveis > 0)
							hash.atualizar(buffer, 0, bytesDisponiveis);
					}
				}
				// At end of stream, any text collected without a trailing LF is still returned as
				// the last line. terminouLeitura is set either way.
				if (bytesDisponiveis < 0) {
					terminouLeitura= true;
					if (linhaBuffer.length() > 0) {
						return linhaBuffer.toString();
					}
					else {
						terminaLerInputStream ();
						return null;
					}
				}
				if (buffer[inicioDisponivel] == '\n') {
					bytesDisponiveis--;
					inicioDisponivel++;
					// Uma linha vazia é devolvida mesmo quando seu LF é o último byte do bloco lido.
					return linhaBuffer.toString();
				}
				// A CR byte is dropped wherever it appears, not only before LF. Only LF ends a
				// line.
				if (buffer[inicioDisponivel] != '\r') {
					linhaBuffer.append(buffer[inicioDisponivel]);
				}
				bytesDisponiveis--;
				inicioDisponivel++;
			}
		}
		catch (IOException e) {

			throw new ExcecaoLeitorEscrituracao("Erro ao ler a linha do arquivo.", e);
		}
	}

	/**
	 * Pega o hash SHA1 que está sendo gerado pelo leitor de arquivo em disco.
	 * @return O HASH SHA1 em forma de texto.
	 */
	@Override
	public String getHashSha1() {

		return hash.gerarHashString ();
	}
	/**
	 * Método utilizado na leitura do input stream parcialmente.
	 *
	 */
	protected void terminaLerInputStream () {	
		try {
			// Draining happens only in partial mode. The bytes read here are not added to the
			// hash.
			if (leituraParcial)
				while ((bytesDisponiveis= leitorArquivo.read(buffer)) >= 0)
					bytesDisponiveis= leitorArquivo.read(buffer);				
		}
		catch (IOException e) {
			throw new RuntimeException("Erro ao gerar o hash md5.", e);
		}
	}
}
