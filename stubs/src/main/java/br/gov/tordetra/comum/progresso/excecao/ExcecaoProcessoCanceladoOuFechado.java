/*
 * Substituto da biblioteca comum do fabricante (br.gov.tordetra.comum), escrito a partir dos
 * chamadores do nucleo.
 */
package br.gov.tordetra.comum.progresso.excecao;

public class ExcecaoProcessoCanceladoOuFechado extends Exception {
}
