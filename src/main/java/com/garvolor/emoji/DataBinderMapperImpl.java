/*
 * Returns from a() a new one-element list holding the androidx baseAdapters DataBinderMapperImpl;
 * the static block only builds an empty SparseIntArray.
 */
package com.garvolor.emoji;

import android.util.SparseIntArray;

import e.m.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  static {
    new SparseIntArray(0);
  }
  @Override
  public List<DataBinderMapper> a() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
