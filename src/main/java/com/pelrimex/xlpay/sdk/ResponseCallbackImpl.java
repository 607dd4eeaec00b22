/*
 * Handles the server reply listing the user's bound cards for MixPayMainActivity, filtering them
 * by the card type given at construction. On success it stores the server time. It then either
 * shows the debit or credit section for binding a new card when there are none, or fills the
 * matching card list and signals mainHandler. The activity's counter selects which section is
 * affected, with 1 meaning debit and 2 credit.
 */
package com.pelrimex.xlpay.sdk;

import android.view.View;

import com.pelrimex.xlpay.sdk.data.AppState;
import com.pelrimex.xlpay.sdk.libs.HttpTaskQueue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析卡信息回调
 * 
 */
final class ResponseCallbackImpl implements HttpTaskQueue.Callback {
	
	final MixPayMainActivity activity;
	
	/**
	 * The card type to keep: "1" routes matching cards to debitCardList, and any other value
	 * routes them to creditCardList.
	 */
	private final String expectedType;

	ResponseCallbackImpl(MixPayMainActivity mixpayFastActivity,
			String expectedType) {
		activity = mixpayFastActivity;
		this.expectedType = expectedType;
	}

	@Override
	public final void onResult(Object obj) {
		if(null != obj){
			
			if (activity.dialog.isShowing()) {
				activity.dialog.hide();
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> responseMap = (Map<String, Object>) obj;
			String returnCode = responseMap.get("RSP_CD").toString();
			if (returnCode.equals("MCA00000")) {
				@SuppressWarnings("unchecked")
				Map<String, String> tempMap = (Map<String, String>) responseMap.get("GWA");
				// SERTM is TX_DT followed directly by TX_TM from the GWA block, with no separator.
				StringBuffer sysTimeBuffer = new StringBuffer();
				sysTimeBuffer.append(tempMap.get("TX_DT"));
				sysTimeBuffer.append(tempMap.get("TX_TM"));
				String sysTime = sysTimeBuffer.toString();
				activity.extras.putString("SERTM", sysTime);
				String tmpt = (String) responseMap.get("CRD_NUM");
				// A CRD_NUM of "0", null or empty means there is no bound card, so
				// bindBankRequired is set and the section for the current counter is shown; a
				// counter other than 1 or 2 changes only the password layout.
				if ("0".equals(tmpt) || tmpt == null || "".equals(tmpt)) {
					AppState.getInstance().isActive();
					activity.payPwdLayout.setVisibility(View.GONE);
						if (activity.counter == 1) 
						{
							activity.debitLayout.setVisibility(View.VISIBLE);
							activity.bindBankRequired = true;
						} 
						else if (activity.counter == 2) 
						{
							activity.creditLayout.setVisibility(View.VISIBLE);
							activity.bindBankRequired = true;
						}
						
				} else {
					// 有已绑定的卡
					activity.bindBankRequired = false;

					@SuppressWarnings("unchecked")
					List<Map<String, String>> tempList = (List<Map<String, String>>)responseMap.get("CRD");
					
					int size = tempList.size();
					for (int i = 0; i < size; i++) {
						Map<String, String> tempMap1 = tempList.get(i);
						
						String bankno = tempMap1.get("QUICK_BNK_NO");
						String allCardNum = tempMap1.get("CAP_CRD_NO");
						// 将卡的后四位截取出来
						String cardnolast = allCardNum.substring(allCardNum.length() - 4, allCardNum.length());
						String type = tempMap1.get("CAP_CRD_TYP");
						String agrNum = tempMap1.get("AGR_NO");
						Map<String, String> cardInfo = new HashMap<String, String>();
						cardInfo.put("BNKNO", bankno);// 银行编号
						cardInfo.put("CRDNOLAST", cardnolast);// 银行卡后四位
						cardInfo.put("AGR_NO", agrNum);
						cardInfo.put("RELCRDNOLAST", allCardNum);
						cardInfo.put("CRDTYP", type);
						// Cards whose CAP_CRD_TYP differs from expectedType are not added, though
						// the layout updates below still run once per card.
						if(expectedType.equals(type))
						{
							if("1".equals(expectedType.trim()))
							{
								activity.debitCardList.addCard(cardInfo);
							}else
							{
								activity.creditCardList.addCard(cardInfo);
							}
						}
						if(activity.counter == 1)
						{
							activity.listViewDebit.setVisibility(View.VISIBLE);
							activity.debitLayout.setVisibility(View.VISIBLE);
							AppState.getInstance().isActive();
							activity.payPwdLayout.setVisibility(View.GONE);
						}else if(activity.counter == 2)
						{
							activity.listViewCredit.setVisibility(View.VISIBLE);
							activity.creditLayout.setVisibility(View.VISIBLE);
							AppState.getInstance().isActive();
							activity.payPwdLayout.setVisibility(View.GONE);
						}
					}
					// Message 1 follows a debit query and 0 any other, so mainHandler can tell
					// which list was filled.
					if(expectedType.equals("1"))
					{
						activity.mainHandler.sendEmptyMessage(1);
					}else
					{
						activity.mainHandler.sendEmptyMessage(0);
					}
				}
			} 
			else
			{
				// Any code other than "MCA00000" shows the server's RSP_MSG; the dialog was
				// already hidden above.
				activity.showToast(responseMap.get("RSP_MSG").toString());
			}
		}else
		{
			if (activity.dialog.isShowing()) {
				activity.dialog.hide();
			}
			activity.showToast(R.string.network_not_work2);
		}
	}
	
}
