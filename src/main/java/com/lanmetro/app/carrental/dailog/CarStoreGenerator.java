/*
 * Copies the name of each store record into an array at the same index, so a position chosen from
 * getStoreRange maps straight back to a name.
 */
package com.lanmetro.app.carrental.dailog;

import com.lanmetro.app.carrental.info.StoreInfo;

import java.util.ArrayList;

/*这是上车地点接受数据地方 其中infos是传上车地点回来的数据 其中可选地点都装入infos。当用户选择后 用getSelectStoreByIndex
 * 得到用户选择的商店名字。
 */
public class CarStoreGenerator {
	private String[] stores;
	private ArrayList<StoreInfo> infos = new ArrayList<StoreInfo>();
	public CarStoreGenerator(ArrayList<StoreInfo> infos){
		this.infos = infos;
		stores = new String[infos.size()];
		setStoreData();
	}

	private void setStoreData() {
		for (int i = 0; i < infos.size(); i++) {
			StoreInfo in = infos.get(i);
			stores[i] = in.name;
		}
	}

	//得到最后选择的地点
	public String getSelectStoreByIndex(int postion){
		// Positions outside 0 to size minus 1 throw ArrayIndexOutOfBoundsException.
		return stores[postion];
	}
	
	public String[] getStoreRange(){
		// Returns the internal array itself.
		return stores;
	}
}
