/*
 * Builds DDRecordLayer objects for a dependency-injection graph. The five Provider fields are
 * captured once at construction. Each get() call pulls a value from every provider, in the order
 * view, fragment, params, recorder model, editor session, and passes them to the DDRecordLayer
 * constructor. create() wraps providers into a factory, while newInstance() builds directly from
 * ready values.
 */
package com.taobao.taopai.custom.record.module.layer;

import android.support.v4.app.Fragment;
import android.view.View;

import com.pnf.dex2jar2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.container.edit.MediaEditorSession;

import javax.inject.Provider;

import unnamed.Factory;

public final class DDRecordLayer_Factory implements Factory<DDRecordLayer> {
  private final Provider<View> contentViewProvider;

  private final Provider<Fragment> fragmentProvider;

  private final Provider<TaopaiParams> paramsProvider;

  private final Provider<RecorderModel> recorderModelProvider;

  private final Provider<MediaEditorSession> editorSessionProvider;

  public DDRecordLayer_Factory(
      Provider<View> contentViewProvider,
      Provider<Fragment> fragmentProvider,
      Provider<TaopaiParams> paramsProvider,
      Provider<RecorderModel> recorderModelProvider,
      Provider<MediaEditorSession> editorSessionProvider) {
    this.contentViewProvider = contentViewProvider;
    this.fragmentProvider = fragmentProvider;
    this.paramsProvider = paramsProvider;
    this.recorderModelProvider = recorderModelProvider;
    this.editorSessionProvider = editorSessionProvider;
  }

  @Override
  public DDRecordLayer get() {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    // Every get() asks each provider again, so whether two layers share a view or a session
    // depends on how the providers themselves are scoped. The argument order must match
    // DDRecordLayer's constructor.
    return new DDRecordLayer(
        contentViewProvider.get(),
        fragmentProvider.get(),
        paramsProvider.get(),
        recorderModelProvider.get(),
        editorSessionProvider.get());
  }

  public static DDRecordLayer_Factory create(
      Provider<View> contentViewProvider,
      Provider<Fragment> fragmentProvider,
      Provider<TaopaiParams> paramsProvider,
      Provider<RecorderModel> recorderModelProvider,
      Provider<MediaEditorSession> editorSessionProvider) {
    return new DDRecordLayer_Factory(
        contentViewProvider,
        fragmentProvider,
        paramsProvider,
        recorderModelProvider,
        editorSessionProvider);
  }

  /**
   * Used when the caller already holds all five dependencies, so none of the provider lookups done
   * in get() happen.
   */
  public static DDRecordLayer newInstance(
      View contentView,
      Fragment fragment,
      TaopaiParams params,
      RecorderModel recorderModel,
      MediaEditorSession editorSession) {
    return new DDRecordLayer(
        contentView, fragment, params, recorderModel, editorSession);
  }
}
