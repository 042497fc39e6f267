package br.gov.tordetra.vepxml.nucleo.descritorescrituracao;

import br.gov.tordetra.comum.util.UtilResources;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.configurador.ConfiguradorDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.leitor.LeitorDescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.leitor.ParserMetadados;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosBloco;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosEdicaoDescritor;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.metadados.MetadadosRegistroMolde;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoLeitorDescritorEscrituracao;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Holds the whole parsed descriptor. Instances are written to and read back from an object file,
 * so every field type must be serializable or writeObject fails.
 */
public class DescritorEscrituracao  implements Serializable {
	/**
	 * Changing this value makes object files written earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 9112277519222078982L;
	private List<MetadadosBloco> listaMetadadosBloco;
	private MetadadosEdicaoDescritor metadadosEdicaoDescritor; 
	private List<MetadadosRegistroMolde> listaMetadadosRegistroMolde;
	private String id;
	private String idTipoArquivo;
	private List<String> listaIdRegistros;
	private Map<String,MetadadosRegistro> mapMetadadosRegistros;
	private ConfiguradorDescritor configurador;
	private String versao;
	
	/**
	 * Static fields are not serialized, so this cache is never part of the object file. It is
	 * shared by every caller in the class loader.
	 */
	private static DescritorEscrituracao descritorEscrituracao;
	
	/**
	 * Recupera o descritor de escrituaçao a partir do objeto serializado do xml, conforme caminho.
	 *
	 * @param caminhoObj Caminho do objeto serializado
	 * @return Descritor de escrituração
	 * @throws ExcecaoLeitorDescritorEscrituracao 
	 */
	public static DescritorEscrituracao getInstance(final String caminhoObj){
		try {
			// Only the first successful call reads the file. Later calls return the cached
			// descriptor even when they pass a different path.
			if (descritorEscrituracao == null){
				
				try (ObjectInputStream objetoIn = new ObjectInputStream(UtilResources.getInputStream(caminhoObj))) {
					// A file holding some other type fails the cast here and is reported through the
					// same wrapped exception.
					descritorEscrituracao = (DescritorEscrituracao) objetoIn.readObject();
				}
			}
			return descritorEscrituracao;
			
		} catch (Exception e) {
			// All failures become the unchecked reader exception, including a missing resource, a
			// class mismatch and a bad cast.
			throw new ExcecaoLeitorDescritorEscrituracao("Erro ao recuperar descritor a partir do objeto serializado do xml", e);
		}
	}
	
	/**
	 * Gera o objeto serializado do descritor a partir do caminho do xml.
	 *
	 * @param caminhoXML
	 * @param caminhoObj
	 * @throws Exception
	 */
	public static void serializarDescritorEscrituracao(final String caminhoXML, final String caminhoObj) throws Exception{
		serializa(new DescritorEscrituracao(caminhoXML),caminhoObj);
	}

	/**
	 * Gera o objeto serializado do descritor a partir do xml lido de um InputStream.
	 *
	 * @param caminhoXML
	 * @param caminhoObj
	 * @throws Exception
	 */
	public static void serializarDescritorEscrituracao(final InputStream caminhoXML, final String caminhoObj) throws Exception{
		serializa(new DescritorEscrituracao(caminhoXML),caminhoObj);
	}
	
	/**
	 * Creates or truncates the file at caminhoObj before writing.
	 */
	private static void serializa(DescritorEscrituracao descritorEscrituracao, final String caminhoObj) throws Exception {
		FileOutputStream arquivoObjeto = new FileOutputStream(caminhoObj);
		ObjectOutputStream objetoOut = new ObjectOutputStream(arquivoObjeto);
		try {
			objetoOut.writeObject(descritorEscrituracao);
		} finally {
			// Closing the object stream also closes the underlying FileOutputStream.
			objetoOut.close();
		}
	}
	
	/**
	 * Construtor responsável por toda a representação do descritor de escrituração:
	 * Blocos, registros, etc.
	 * @param caminhoXML Caminho do xml para ser parseado
	 */
	public DescritorEscrituracao(final String caminhoXML){
		ParserMetadados parserMetadados = new ParserMetadados(new LeitorDescritorEscrituracao(caminhoXML));
		inicializar(parserMetadados);
	}

	/**
	 * Construtor usado para quando se especifica o arquivo como tendo base em um InputStream(ex.:JAR)
	 * 
	 * @param arquivoXml
	 */
	public DescritorEscrituracao(final InputStream arquivoXml) {
		ParserMetadados parserMetadados = new ParserMetadados(new LeitorDescritorEscrituracao(arquivoXml));
		inicializar(parserMetadados);
	}
	
	/**
	 * Fills every field from the parser. It is called by both constructors and can be overridden
	 * to take a differently built parser.
	 */
	protected void inicializar(ParserMetadados parserMetadados){
		metadadosEdicaoDescritor = parserMetadados.getMetadadosEdicaoDescritor();
		listaMetadadosBloco = parserMetadados.parser();
		id = parserMetadados.parserIdDescritor();
		idTipoArquivo = parserMetadados.parserIdTipoArquivoDescritor();
		configurador = parserMetadados.getConfiguradorDescritor();
		versao = parserMetadados.parserVersaoDescritor();
		
		listaIdRegistros = parserMetadados.getListaIdRegistros();
		mapMetadadosRegistros = parserMetadados.getMapMetadadosRegistros();
		
		listaMetadadosRegistroMolde = parserMetadados.getMetadadosRegistroMolde();  
		
	}

	/**
	 * Lista de todos os identificadores de registros.
	 * 
	 * @return
	 */
	public List<String> getListaIdRegistros() {
		return listaIdRegistros;
	}

	/**
	 * Registro de escrituração fiscal.
	 * 
	 * @param idRegistro - identificador do registro 
	 * @return Metadados do registro
	 */
	public MetadadosRegistro getMetadadosRegistro(final String idRegistro) {
		// The id is upper-cased before lookup, so map keys must be stored in upper case. A null id
		// throws NullPointerException.
		return mapMetadadosRegistros.get(idRegistro.toUpperCase());
	}

	/**
	 * Todos os registros de escrituração fiscal.
	 * 
	 * @return Map<String, MetadadosRegistro>
	 */
	public Map<String, MetadadosRegistro> getMetadadosRegistros() {
		return mapMetadadosRegistros;
	}

	/**
	 * Bloco de escrituração fiscal correspondente ao identificador.
	 * 
	 * @param idBloco - identificador do bloco
	 * @return Metadados do bloco
	 */
	public MetadadosBloco getMetadadosBloco(final String idBloco) {
		// Linear, case-insensitive scan that returns the first match. It returns null when no
		// block matches or when idBloco is null.
		for (final MetadadosBloco metadadosBloco : listaMetadadosBloco) {
			if (metadadosBloco.getId().equalsIgnoreCase(idBloco)) {
				return metadadosBloco;
			}
		}

		return null;
	}

	/**
	 * Todos os blocos de escrituração fiscal.
	 * 
	 * @return List<MetadadosBloco>
	 */
	public List<MetadadosBloco> getListaMetadadosBloco() {
		return listaMetadadosBloco;
	}

	/**
	 * Tipo do arquivo correspondente ao descritor(ECD, ECF, etc).
	 * 
	 * @return Tipo do arquivo correspondente ao descritor
	 */
	public String getIdTipoArquivo() {
		return idTipoArquivo;
	}

	/**
	 * Identificador do descritor
	 * 
	 * @return
	 */
	public String getId() {
		return id;
	}

	/**
	 * Configurador do descritor - hierarquia de classes para serem tratadas(validadores, 
	 * observadores e persistência).
	 * 
	 * @return
	 */
	public ConfiguradorDescritor getConfigurador() {
		return configurador;
	}

	/**
	 * Versão do descritor - i.e.: Leiaute 1
	 * 
	 * @return
	 */
	public String getVersao() {
		return versao;
	}

	public List<MetadadosRegistroMolde> getListaMetadadosRegistroMolde() {
		return listaMetadadosRegistroMolde;
	}

	public void setListaMetadadosRegistroMolde(List<MetadadosRegistroMolde> listaMetadadosRegistroMolde) {
		this.listaMetadadosRegistroMolde = listaMetadadosRegistroMolde;
	}

	public MetadadosEdicaoDescritor getMetadadosEdicaoDescritor() {
		return metadadosEdicaoDescritor;
	}

	@Override
	public String toString() {
		return "DescritorEscrituracao [listaMetadadosBloco=" + listaMetadadosBloco + ", metadadosEdicaoDescritor="
				+ metadadosEdicaoDescritor + ", listaMetadadosRegistroMolde=" + listaMetadadosRegistroMolde + ", id="
				+ id + ", idTipoArquivo=" + idTipoArquivo + ", listaIdRegistros=" + listaIdRegistros
				+ ", mapMetadadosRegistros=" + mapMetadadosRegistros + ", configurador=" + configurador + ", versao="
				+ versao + "]";
	}
}
