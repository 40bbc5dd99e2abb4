package com.i2.explore.jaguar.common.lep;

import java.util.Vector;

/**
 * Walks the tokens of an ExpParser in order.
 */
public class LEPLexTokenIterator
{
  LEPLexTokenIterator(Vector tokens) {
    _tokens = tokens;
  }

  public boolean hasNext() {
    return _pos < _tokens.size();
  }

  public LEPLexToken next() {
    return (LEPLexToken)_tokens.elementAt(_pos++);
  }

  /**
   * The next token without moving on, or null at the end.
   */
  public LEPLexToken peek() {
    return hasNext() ? (LEPLexToken)_tokens.elementAt(_pos) : null;
  }

  private Vector _tokens;
  private int _pos = 0;
}
