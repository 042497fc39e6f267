/*
 * Three constants, ARQUIVO, XML and NENHUM, with no fields or methods.
 */
package br.gov.tordetra.vepxml.nucleo.leitorescrituracao.coordenador;

public enum Itera {
	ARQUIVO,
	XML,
	NENHUM;
}
