/*
 * Keeps key-value pairs in a Vector in insertion order, behind map-like get, put and remove. Each
 * lookup builds a temporary pair and calls Vector.indexOf, which depends on the pair's key-only
 * equals, so each operation scans the list.
 */
package com.hp.openvms.netbeans.utils;

import java.util.Iterator;
import java.util.Vector;

/** This class represents an ordered array which provides
 *  key, value interface to the user.
 */

public class OrderedMap
{
  private Vector arrList = null;                

  class PairConcrete implements Pair
  {
    private Object key;
    private Object value;
   
    public PairConcrete(Object key, Object value)
    {
      this.key = key;
      this.value = value;
    }

    public Object getKey()
    {
      return key;
    }

    public Object getValue()
    {
      return value;
    }

    /**
     * Only keys are compared, so a search pair holding a null value matches the stored pair with
     * the same key.
     */
    public boolean equals(Object obj)
    {
      if (((Pair) obj).getKey().equals(key))
        return true;
      else
        return false;
    }
  }

  public interface Pair
  {
    public Object getKey();
    public Object getValue();
  }
 
  public OrderedMap()
  {
    arrList = new Vector();
  }

  public Object get(Object key)
  {
    int loc = -1;
    PairConcrete srchKey = new PairConcrete(key, null);
    
    // A null result means either that no entry exists or that the stored value is null.
    if ((loc = arrList.indexOf(srchKey)) >= 0)
      return ((Pair)arrList.get(loc)).getValue();
    else
      return null;
  }

  /**
   * Replacing in place keeps the order: after put a, b, c and then put b again, b stays second.
   */
  public Object put(Object key, Object value)
  {
    int loc = -1;
    PairConcrete newPair = new PairConcrete(key, value);

    // If there is already an entry with the same key,
    // just replace it, keeping the ordering.
    if ((loc = arrList.indexOf(newPair)) >= 0)
    {
      // remove that from the list and then add at the same
      // location.
      arrList.remove(loc);
      arrList.add(loc, newPair);
    }
    else
    {
      // Just append at the end.
      arrList.add(newPair);
    }

    // Returns the new pair itself, not the value it replaced.
    return newPair;
  }

  public Object remove(Object key)
  {
    int loc = -1;
    PairConcrete srchKey = new PairConcrete(key, null);

    // If there is no matching entry, just return null.
    if ((loc = arrList.indexOf(srchKey)) >= 0)
      return ((Pair)arrList.remove(loc)).getValue();
    else
      return null;
  }
   
  public Iterator iterator()
  {
    // Yields the stored Pair objects in insertion order, not bare keys.
    return arrList.iterator();
  }

  public int size()
  {
    return arrList.size();
  }
}
