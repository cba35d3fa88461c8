/*
 * Keeps the list of six feature modules, each exposed as a FragmentHost. ModuleRegistryHolder
 * creates the single shared instance.
 */
package com.mx.talrolor;

import android.content.Context;

import com.mx.draberex.callback.FragmentHost;
import com.mx.brivonix.account.LoginPageManager;
import com.mx.brivonix.discovery.DiscoveryFragmentManager;
import com.mx.brivonix.joke.JokeTabsController;
import com.mx.brivonix.message.MessageModule;
import com.mx.brivonix.my.MyFragmentProvider;
import com.mx.brivonix.topic.TopicPresenter;

import java.util.ArrayList;

public final class ModuleRegistry
{
  private ArrayList<FragmentHost> modules;
  private Context context;

  /**
   * The byte argument is ignored; this constructor only gives ModuleRegistryHolder package access
   * to the private constructor.
   */
  ModuleRegistry(byte unused)
  {
    this();
  }

  private ModuleRegistry()
  {
  }

  public final void setContext(Context context)
  {
    this.context = context;
  }

  /**
   * Each call replaces the list with fresh module instances.
   */
  public final void initModules()
  {
    this.modules = new ArrayList();
    this.modules.add(new JokeTabsController());
    this.modules.add(new LoginPageManager());
    this.modules.add(new TopicPresenter());
    this.modules.add(new MyFragmentProvider());
    this.modules.add(new DiscoveryFragmentManager());
    this.modules.add(new MessageModule());
  }

  /**
   * Returns null until initModules has run.
   */
  public final ArrayList<FragmentHost> getModules()
  {
    return this.modules;
  }
}
