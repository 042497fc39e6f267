package br.gov.tordetra.vepxml.nucleo.leitorescrituracao;

import br.gov.tordetra.comum.hash.Hash;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosCampo;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoRegistroCorrompido;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEP;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEPNaoChecada;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.observador.IObservadorLeitorEscrituracao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Leitor da escrituração de um arquivo. Esta classe lê a escrituração de um arquivo.
 */
public class LeitorEscrituracaoDeArquivoHierarquicoDefault implements ILeitorEscrituracao {
	
	/**
	 * Matches two adjacent pipes. StringTokenizer drops empty tokens, so a space is put between
	 * them to keep empty fields in their positions.
	 */
	private static Pattern pattern = Pattern.compile("[|][|]");

	  /**
   * Lista dos observadores.
   */
  private List<IObservadorLeitorEscrituracao> listaObservadores;

  /**
   * Recebe a escrituração de um arquivo.
   */
  protected BufferedReader leitorArquivo;

  /**
   * Nome do arquivo sendo lido.
   */
  protected String nomeArquivo;

  /**
   * Ponteiro que referencia o registro atualmente lido pela escrituração em que se está.
   */
  protected Registro registroAtual = null;

  /**
   * Ponteiro que referencia o registro anteriormente lido.
   */
  protected Registro registroAnterior = null;

  /**
   * Descritor da escrituração do arquivo para saber em qual registro se está.
   */
  protected DescritorEscrituracao descritorEscrituracao;

  /**
   * Indica o tamanho da escrituração do arquivo sem assinatura.
   */
  private long tamanhoDaEscrituracaoSemAssinatura;

  /**
   * Indica o tamanho da escrituração do arquivo. Se o arquivo possuir assinatura, o tamanho da escrituração será o
   * tamanho total do arquivo.
   */
  private long tamanhoEscrituracao;

  /**
   * Quantidade de registros da escrituração.
   */
  private int quantidadeRegistros;

  /**
   * Indica o número da linha atual.
   */
  protected long numeroLinhaArquivo;

  /**
   * Indica o número do offset atual.
   */
  protected long offsetRegistro;
  
  /**
   * Indica o encoding do arquivo.
   */
  private String encoding;

  /**
   * Linha já lida do arquivo pela consulta ao próximo registro, entregue pela leitura seguinte.
   */
  private String linhaSeguinte;

  /**
   * Indica se linhaSeguinte guarda a próxima linha (null quando o arquivo acabou).
   */
  private boolean temLinhaSeguinte = false;

  /**
   * Indica se os observadores são notificados dos registros lidos.
   */
  private boolean observadoresAtivos = true;
  
  /**
   * Cria um leitor da escrituração de um arquivo.
   * 
   * @param nomeArquivo Nome do arquivo que terá sua escrituração lida.
   * @param descritorEscrituracao Descritor da escrituração do arquivo.
   * @throws ExcecaoLeitorEscrituracao Lançada caso não exista um arquivo com o nome informado.
   */
  public LeitorEscrituracaoDeArquivoHierarquicoDefault(String nomeArquivo, DescritorEscrituracao descritorEscrituracao)
      throws ExcecaoLeitorEscrituracao {
	  // A null encoding makes the other constructor fall back to the platform default charset.
	  this(nomeArquivo, descritorEscrituracao, null);
  }

  
  /**
   * Cria um leitor da escrituração de um arquivo.
   * 
   * @param nomeArquivo Nome do arquivo que terá sua escrituração lida.
   * @param descritorEscrituracao Descritor da escrituração do arquivo.
   * @param encoding encoding do arquivo.
   * @throws ExcecaoLeitorEscrituracao Lançada caso não exista um arquivo com o nome informado.
   */
  public LeitorEscrituracaoDeArquivoHierarquicoDefault(String nomeArquivo, DescritorEscrituracao descritorEscrituracao, String encoding)
          throws ExcecaoLeitorEscrituracao {
    try {
      this.nomeArquivo = nomeArquivo;
      this.encoding = encoding;

      // Pega o tamanho do arquivo antes de carregá-lo no buffer de leitura.
      tamanhoEscrituracao = new File(nomeArquivo).length();

      // Inicia a quantidade de linhas da escrituração.
      quantidadeRegistros = 0;

      // Inicia o leitor no arquivo informado; sem encoding válido usa o padrão da plataforma.
      leitorArquivo = abrirArquivo();
      
      // Inicia o número da linha atual para servir como referência para encontrar problemas
      // na validação do arquivo sendo lido.
      numeroLinhaArquivo = 1;

      // Inicia o offset atual.
      offsetRegistro = 0;

      // Atribui o descritor de escrituração para saber qual registro está sendo lido.
      this.descritorEscrituracao = descritorEscrituracao;

      // Cria uma lista de observadores.
      listaObservadores = new ArrayList<IObservadorLeitorEscrituracao>();

    } catch (FileNotFoundException e) {
      throw new ExcecaoLeitorEscrituracao("O arquivo '" + nomeArquivo + "' não foi encontrado no File System.", e);
    }
  }

  /**
   * Abre o arquivo no encoding informado; sem encoding válido usa o padrão da plataforma.
   */
  private BufferedReader abrirArquivo() throws FileNotFoundException {
    FileInputStream arquivo = new FileInputStream(nomeArquivo);
    try {
      // InputStreamReader throws NullPointerException for a null charset name and
      // UnsupportedEncodingException for an unknown one. Both fall back to the platform default
      // on the same stream.
      return new BufferedReader(new InputStreamReader(arquivo, encoding));
    } catch (UnsupportedEncodingException | NullPointerException e) {
      return new BufferedReader(new InputStreamReader(arquivo));
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void adicionarObservador(IObservadorLeitorEscrituracao observador) {
    // Duplicates are kept, so an observer added twice is notified twice per record.
    listaObservadores.add(observador);
  }

  /**
   * {@inheritDoc}
   * 
   */
  public void fechar() throws ExcecaoLeitorEscrituracao {
    try {
      leitorArquivo.close();
    } catch (IOException e) {
      throw new ExcecaoLeitorEscrituracao("Erro ao fechar o arquivo '" + nomeArquivo + "'", e);
    }
  }

  /**
   * {@inheritDoc}
   * 
   */
  public String getCaminhoArquivoDeEscrituracao() {
    return nomeArquivo;
  }

  /**
   * {@inheritDoc}
   * 
   */
  public Registro getProximoRegistroSemDispararObservadores() throws ExcecaoLeitorEscrituracao {
    // Defina o registro anterior.
    registroAnterior = registroAtual;

    // registroAnterior moves before the read, so after an IOException it equals registroAtual.
    try {
      // Converte a linha lida em um bean do registro lido.
      String linhaLida = lerLinha();
      
      //Calcula o offset
      long offsetAIncrementar = 0;
      if (linhaLida!=null) {
    	  // Offsets count characters, not bytes, and assume a two-character line terminator.
    	  // Reader.skip also counts characters, so the two units match.
    	  offsetAIncrementar = linhaLida.length() + 2; // 2 para contar o retorno de linha.
      }
      // Must run before offsetRegistro grows, so the record gets the offset where its own line
      // starts. At end of file readLine gives null, and this still returns a non-null record
      // marked as not a record.
      registroAtual = converteLinhaLidaEmRegistro(linhaLida);      
      
      offsetRegistro += offsetAIncrementar; // Soma o tamanho da linha.
      registroAtual.setNumeroLinhaArquivo(numeroLinhaArquivo);
      // Incrementa o número da linha.
      numeroLinhaArquivo++;
      if (registroAtual.isRegistro()) {
        quantidadeRegistros++;
      }
    } catch (IOException e) {
      throw new ExcecaoLeitorEscrituracao("Erro ao ler o arquivo '" + nomeArquivo + "'.", e);
    }

    return registroAtual;
  }

  /**
   * {@inheritDoc}
   * 
   */
  public Registro getProximoRegistro() throws ExcecaoLeitorEscrituracao, ExcecaoRegistroCorrompido {
    try {
      Registro registroLido = this.getProximoRegistroSemDispararObservadores();
      invocaObservadores(registroLido);
      return registroLido;
	} catch (ExcecaoVEP e) {
		throw new ExcecaoLeitorEscrituracao(e);
	}
  }

  /**
   * {@inheritDoc}
   * 
   */
  public Registro getProximoRegistroSemIncrementarCursor() throws ExcecaoLeitorEscrituracao {
    try {
      if (!temLinhaSeguinte) {
        linhaSeguinte = leitorArquivo.readLine();
        temLinhaSeguinte = true;
      }
    } catch (IOException e) {
      throw new ExcecaoLeitorEscrituracao("Erro ao ler o arquivo '" + nomeArquivo + "'.", e);
    }
    if (linhaSeguinte == null) {
      return null;
    }
    Registro registro = converteLinhaLidaEmRegistro(linhaSeguinte);
    registro.setNumeroLinhaArquivo(numeroLinhaArquivo);
    return registro;
  }

  /**
   * Lê a próxima linha, começando pela que a consulta ao próximo registro já tenha lido.
   */
  private String lerLinha() throws IOException {
    if (temLinhaSeguinte) {
      temLinhaSeguinte = false;
      return linhaSeguinte;
    }
    return leitorArquivo.readLine();
  }
  
  /**
   * Converte a linha lida em um registro.
   */
  protected Registro converteLinhaLidaEmRegistro(String linhaLida) {
	  
    Registro registro = new Registro();
    
     /*
     * Define o offset do registro a ser lido.
     */
    registro.setOffset(offsetRegistro);
    
    registro.setLinhaLida(linhaLida);
    
    // Null (end of file) and empty lines become non-records, not errors.
    if (linhaLida == null || linhaLida.length() == 0) {
      registro.setIsRegistro(false);
      return registro;
    }
    // Verifica se a linha começa e termina com um pipeline.
    if (linhaLida.charAt(0) != '|' || linhaLida.charAt(linhaLida.length() - 1) != '|') {
      registro.setIsRegistro(false);
      return registro;
    }

    StringTokenizer tokensLinha = new StringTokenizer(linhaLida, "|");

    // Obtém o identificador do registro.
    if (tokensLinha.countTokens() == 0) {
      registro.setIsRegistro(false);
      return registro;
    }

    // The type is looked up exactly as read. Uppercasing of the REG field happens only later, in
    // extrairCamposDeString.
    String tipoRegistro = tokensLinha.nextToken();

    // Procura no descritor da escrituração o registro identificado pelo tipo extraído da linha.
    MetadadosRegistro metadadosRegistro = descritorEscrituracao.getMetadadosRegistro(tipoRegistro);
    if (metadadosRegistro == null) {
      // Tipo de registro desconhecido no descritor: a linha não é tratada como registro.
      registro.setIsRegistro(false);
      return registro;

    }
    registro.setMetadadosRegistro(metadadosRegistro);
    registro.setIsRegistro(true);
    // Este leitor não confere a hierarquia: todo registro do descritor é o esperado.
    registro.setRegistroIgualEsperado(true);
    // The framing checks above ensure the pipe check inside extrairCamposDeString passes for this
    // line.
    List<Campo> campos = extrairCamposDeString(linhaLida, metadadosRegistro);
    registro.setCampos(campos);
    return registro;
  
  }

  /**
   * {@inheritDoc}
   * 
   */
  public Registro getRegistroAnterior() {
    return registroAnterior;
  }

  /**
   * {@inheritDoc}.
   * 
   */
  public void removerObservador(IObservadorLeitorEscrituracao observador) {
    // ArrayList.remove drops only the first occurrence of a duplicated observer.
    listaObservadores.remove(observador);
  }

  /**
   * Configura se este leitor deve ou não notificar aos observadores sobre novos registros.
   * 
   */
  public void setObservadoresAtivos(boolean ativos) {
    observadoresAtivos = ativos;
  }

  /**
   * {@inheritDoc}.
   * 
   */
  public long getQuantidadeDeRegistros() {
    return quantidadeRegistros;
  }

  /**
   * Indica se o cursor está no fim da escrituração, consultando o próximo registro sem incrementar o cursor.
   * 
   * @return Indica se o cursor está no fim da escrituração.
   */
  public boolean isFimDaEscrituracao() throws ExcecaoLeitorEscrituracao {
    // The result depends only on getProximoRegistroSemIncrementarCursor, so a subclass that
    // overrides it changes when reading ends.
    return getProximoRegistroSemIncrementarCursor() == null;
  }

  /**
   * {@inheritDoc}.
   * 
   */
  public long getTamanhoDaEscrituracao() {
    return tamanhoEscrituracao;
  }

  /**
   * {@inheritDoc}.
   * 
   */
  public void invocaObservadores(Registro registro) throws ExcecaoVEP {
    if (!observadoresAtivos) {
      return;
    }
    // Observers are notified in the order they were added. An exception from one stops the rest
    // for this record.
    for (IObservadorLeitorEscrituracao observador : listaObservadores) {      
      // Each condition passes either through the record itself or because the observer opts in to
      // that kind of record. Inactive observers are skipped.
      if (observador.isObservadorAtivo() && (registro.isRegistro() || observador.executarComNaoRegistro()) && (registro.isRegistroValido() || observador.executarComRegistroInvalido())
          && (registro.isRegistroIgualEsperado() || observador.executarComRegistroDiferenteEsperado())) {                    
        observador.registroLido(registro);
      }
    }
  }

  private List<Campo> extrairCamposDeString(String linha, MetadadosRegistro metadadosRegistro) {
    List<Campo> camposExtraidos = new ArrayList<Campo>();

    int index = linha.indexOf("||");
    // A single replaceAll is not enough because matches do not overlap. For example, "|A|||B|"
    // becomes "|A| ||B|", then "|A| | |B|", giving the tokens A, " ", " ", B.
    while (index >= 0) {
      linha = pattern.matcher(linha).replaceAll("| |");
      index = linha.indexOf("||");
    }
    // Unchecked. Any line that reaches this point through converteLinhaLidaEmRegistro already
    // passed the same framing test.
    if ((!linha.startsWith("|", 0)) || (!linha.endsWith("|")) || (linha.length() <= 1)) {
      throw new RuntimeException("Ausência de pipeline no início ou no fim da linha.");
    }
    StringTokenizer tokens = new StringTokenizer(linha, "|");

    String[] arrayDeTokens = converterTokensParaArray(tokens);

    // One Campo per token, so the list can be shorter or longer than the metadata list.
    for (int i = 0; i < arrayDeTokens.length; i++) {
      // A token of exactly one space always becomes "", whether it was inserted above or present
      // in the line.
      String valor = (arrayDeTokens[i].equals(" ") ? "" : arrayDeTokens[i]);

      // Alguns arquivos não possuem todos os campos definidos na estrutura do registro.
      // Campos em branco podem não estar presentes ao longo da linha. Nesse caso, são
      // adicionados aqui.
      if (i < metadadosRegistro.getMetadadosCampos().size()) {
    	  
    	  // Transforma campos REG em maiusculos.
    	  if(metadadosRegistro.getMetadadosCampos().get(i).getId().equals("REG")){
    		  valor = valor.toUpperCase();
    	  }
        camposExtraidos.add(new Campo(metadadosRegistro.getMetadadosCampos().get(i), valor));
      } else {
        // Caso não possua metadados para o campo em questão, apenas adiciona o campo.
        camposExtraidos.add(new Campo(valor));
      }
    }

    return camposExtraidos;
  }

  private static String[] converterTokensParaArray(StringTokenizer tokens) {
    // countTokens is taken before any token is consumed, so the array has exactly the right size.
    String[] arrayTokens = new String[tokens.countTokens()];
    int i = 0;
    while (tokens.hasMoreTokens()) {
      arrayTokens[i] = tokens.nextToken();
      i++;
    }
    return arrayTokens;
  }

  /**
   * Retorna o próximo registro encontrado após o offset especificado, como se o cursor da escrituração estivesse posicionado no offset especificado.
   * 
   * @param offset Offset a partir do qual será procurado o próximo registro.
   * @param numeroLinhaArquivo Número da linha correspondente ao offset.
   * @return Próximo registro encontrado após o offset especificado.
   * @throws ExcecaoLeitorEscrituracao Exceção lançada caso ocorra alguma falha ao executar a operação.
   */
  public Registro getProximoRegistroAPartirDeOffset(long offset, long numeroLinhaArquivo) throws ExcecaoLeitorEscrituracao {

    try {
      // Offset 0 returns the current record without reading or changing the line number. It is
      // null if nothing has been read yet.
      if (offset == 0) {
        return registroAtual;
      }
      // Seta o número da linha informado
      this.numeroLinhaArquivo = numeroLinhaArquivo;
      // A linha já lida pela consulta ao próximo registro saiu do leitor: o cursor do arquivo está
      // depois dela.
      if (temLinhaSeguinte) {
        temLinhaSeguinte = false;
        if (linhaSeguinte != null) {
          offsetRegistro += linhaSeguinte.length() + 2;
        }
      }
      // Forward moves skip from the current position: at 120, a target of 200 skips 80. Backward
      // moves reopen the file and skip from its start: a target of 50 skips 50.
      long delta = offset - offsetRegistro;
      if (delta > 0) {
        // Avança em linha reta
        leitorArquivo.skip(delta);
      } else if (delta < 0) {
        // Volta do inicio
        leitorArquivo.close();
        // Same charset fallback as the constructor, so offsets are counted in the same characters.
        leitorArquivo = abrirArquivo();
        leitorArquivo.skip(offset);
      }
      offsetRegistro = offset;
    } catch (Exception e) {
      // Any failure here, including a failed reopen, surfaces as ExcecaoLeitorEscrituracao.
      throw new ExcecaoLeitorEscrituracao("Erro ao buscar pelo offset " + offset + " da escrituracao do arquivo " + nomeArquivo);
    }

    // Reads the line starting at offsetRegistro and advances the cursor, without notifying
    // observers.
    return getProximoRegistroSemDispararObservadores();
  }

  public String getHashSha1() {
    // Resumo SHA-1 de todos os bytes do arquivo, independente do que já foi lido.
    try (InputStream arquivo = new FileInputStream(nomeArquivo)) {
      Hash hash = new Hash("SUN", "SHA1");
      byte[] buffer = new byte[8192];
      for (int lidos = arquivo.read(buffer); lidos > 0; lidos = arquivo.read(buffer)) {
        hash.atualizar(buffer, 0, lidos);
      }
      return hash.gerarHashString();
    } catch (IOException e) {
      throw new ExcecaoVEPNaoChecada("Erro ao calcular o hash do arquivo '" + nomeArquivo + "'.", e);
    }
  }

  public long getTamanhoDaEscrituracaoSemAssinatura() {
    return tamanhoDaEscrituracaoSemAssinatura;
  }

  /**
   * Only this setter assigns the value; until it is called the getter returns 0.
   */
  public void setTamanhoDaEscrituracaoSemAssinatura(long tamanho) {
    this.tamanhoDaEscrituracaoSemAssinatura = tamanho;
  }
  
  /**
   * Concatena as linhas seguintes à linha lida até encontrar a linha que termina com o marcador
   * de fim do registro, e retorna a linha lida modificada.
   */
protected String getMultilinhas(String idMetadadosRegistro,	String linhaLida) throws ExcecaoLeitorEscrituracao, IOException {
	
	String novaLinha = linhaLida;
    // Stops at end of file or when the joined text ends with "|" + id + "FIM|"; with id "9" the
    // terminator is "|9FIM|". A null linhaLida is returned as is.
    while (novaLinha != null && linhaLida != null && !(linhaLida.endsWith("|" + idMetadadosRegistro + "FIM|"))) {
        // Lines are joined with CR LF so the returned text keeps its line breaks.
        linhaLida += "\r\n";
        novaLinha = leitorArquivo.readLine();
    	//Calcula o offset pela linha nova; o fim do arquivo não acrescenta texto.
        if (novaLinha!=null) {
    	    offsetRegistro += (novaLinha.length() + 2);
    	    linhaLida += novaLinha;
         }
        
        // Incrementa o número da linha.
        numeroLinhaArquivo++;
    }
    
	return linhaLida;
}
}
