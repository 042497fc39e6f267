package br.gov.tordetra.vepxml.nucleo.fachada;

import br.gov.tordetra.vepxml.nucleo.descritorescrituracao.DescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.excecao.ExcecaoVEP;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.ILeitorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.leitorescrituracao.exportar.InputStreamGeradorArquivo;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Classe fachada de interface do nucleo.
 * Responsavel pela exportação e importação dos descritores de escrituração.
 */
public class FachadaNucleo
{
	/**
	 * Retorna um objeto DescritorEscrituracao a partir de um arquivo xml de descritor.
	 * @param caminhoArquivoXml
	 */
	public static DescritorEscrituracao getDescritorEscrituracao(String caminhoArquivoXml)
	{
		try
		{
			return new DescritorEscrituracao(caminhoArquivoXml);
		}
		catch (Exception e)
		{
			throw new RuntimeException("Erro ao recuperar o objeto descritor de escriturações definido no arquivo '"+caminhoArquivoXml+"'", e);
		}
	}
	
	/**
	 * Retorna um objeto DescritorEscrituracao a partir do inputstream do arquivo xml de descritor.
	 * @param arquivoXml
	 */
	public static DescritorEscrituracao getDescritorEscrituracao(InputStream arquivoXml)
	{
		return new DescritorEscrituracao(arquivoXml);
	}
	
	/**
	 * Método utilitario para recuperação de um DescritorEscrituracao desserializado de um inputStream de arquivo.
	 * @param inputStreamArquivoSerializado - Stream do arquivo com o descritor serializado
	 * @return Um objeto DescritorEscrituracao 
	 */
	public static DescritorEscrituracao getDescritorEscrituracaoSerializado(InputStream inputStreamArquivoSerializado) throws ExcecaoVEP
	{
		try
		{
			ObjectInputStream objetoIn = new ObjectInputStream(inputStreamArquivoSerializado);
			return (DescritorEscrituracao) objetoIn.readObject();
		}
		catch (IOException e) 
		{
			throw new ExcecaoVEP("Erro lendo descritor.",e);
		} 
		catch (ClassNotFoundException e) 
		{
			throw new ExcecaoVEP("Erro lendo descritor.",e);
		}
	}
	
	public static void serializarDescritor(DescritorEscrituracao descritor, String caminhoArquivoSerializar) throws ExcecaoVEP
	{
		try 
		{
			FileOutputStream arquivoObjeto = new FileOutputStream(caminhoArquivoSerializar);
			ObjectOutputStream objetoOut = new ObjectOutputStream(arquivoObjeto);
			try {
				objetoOut.writeObject(descritor);
			} finally {
				objetoOut.close();
			}
		} 
		catch (FileNotFoundException e) 
		{
			throw new ExcecaoVEP("Erro serializando descritor.",e);
		} 
		catch (IOException e) 
		{
			throw new ExcecaoVEP("Erro serializando descritor.",e);
		}	
	}
	
	
	/**
	 * Retorna um InputStream com as linhas dos registros lidos pelo leitor, cada uma terminada em CRLF.
	 * @param leitorEscrituracao - leitor da escrituração a exportar; fechar o stream fecha o leitor
	 */
	public static InputStream getInputStream(ILeitorEscrituracao leitorEscrituracao)
	{
		return new InputStreamGeradorArquivo(leitorEscrituracao);
	}
}
