package com.calteren.cargames;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.calteren.cargames.scratch.view.Scratch;
import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.banner.banner3d.Banner3D;

/**
 * Game screen. It shows a Scratch view built from the drawable id passed in the "image" extra,
 * with banners at the top and bottom.
 */
public class MainActivity extends Activity {

	/**
	 * View Jogo Scratch.
	 **/
	private Scratch scratch;

	/**
	 * RelativeLayout do Jogo.
	 **/
	private RelativeLayout relativeMain;

	/**
	 * Intent.
	 **/
	Intent intent;

	/**
	 * Objeto com o botao de retornar.
	 **/
	private Button returnButton;

	/**
	 * Objeto AdMob.
	 **/
	private AdView adMobBanner;

	/**
	 * Objetos Amazon.
	 **/
	private AdLayout amazonBanner;
	
	private MediaPlayer mPlayer;

	/**
	 * Objeto StartApp.
	 **/
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		relativeMain = (RelativeLayout) findViewById(R.id.main_layout);

		intent = getIntent();
		// Requires the "image" extra set by LevelActivityScratch. getExtras() returns null for an
		// intent without extras, which makes this line throw. A missing key with other extras
		// present yields 0.
		int image = intent.getExtras().getInt("image");

		scratch = new Scratch(this, image);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;

		// The game view is 95 percent of the screen width, rounded, so a 1080-pixel-wide screen
		// gives 1026 pixels.
		double proportionalSize = width * 0.95;

		int height = dm.widthPixels;

		double proportionalSizeh = height * 0.8;

		int roundedValue = (int) Math.round(proportionalSize);

		int roundedValueH = (int) Math.round(proportionalSizeh);

		final RelativeLayout.LayoutParams relativePuzzle = new LayoutParams(roundedValue, roundedValueH);

		// The game view is anchored above the return button. When a bottom banner loads, the
		// button is moved above it, and the game view moves up with the button.
		relativePuzzle.addRule(RelativeLayout.ABOVE, R.id.btScratch);
		relativePuzzle.addRule(RelativeLayout.CENTER_HORIZONTAL);

		relativePuzzle.bottomMargin = (int) getResources().getDimension(R.dimen.button_margin_bottom);

		relativeMain.addView(scratch, relativePuzzle);
		
		// The button must exist in activity_main with id btScratch, because the game view's ABOVE
		// rule refers to that id.
		returnButton = (Button) findViewById(R.id.btScratch);
		
		loadAdMobBannerAd();
		loadAmazonBannerAd();
		
		returnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Finishing returns to the screen that started this one, which is
				// LevelActivityScratch in the level flow.
				MainActivity.this.finish();
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// terminarAudio is called here and again in onDestroy, so a finishing activity calls it
		// twice.
		scratch.terminarAudio();
		startAppAd.onPause();
	}

	@Override
	public void onBackPressed() {
		
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		scratch.terminarAudio();
		// amazonBanner is assigned during onCreate by loadAmazonBannerAd.
		amazonBanner.destroy();
		adMobBanner.destroy();
	}

	/**
	 * AdMob.
	 **/

	public void loadAdMobBannerAd() {

		/**
		 * 
		 * Criando uma objeto AdBanner.
		 * 
		 **/
		adMobBanner = new AdView(this);

		/**
		 * 
		 * Definindo o tamanho do banner.
		 * 
		 **/
		adMobBanner.setAdSize(AdSize.BANNER);

		/**
		 * 
		 * Definindo a unidade de anuncio.
		 * 
		 **/
		adMobBanner.setAdUnitId(getResources().getString(R.string.admob_main));

		/** Definindo um ID para o admobBanner. **/
		adMobBanner.setId(R.id.admob_banner);

		/**
		 * 
		 * Criando um listener para o admob banner que esta sendo utilizado.
		 * 
		 **/
		adMobBanner.setAdListener(new AdMobBannerListener());

		/**
		 * 
		 * Requisitando um objeto AdRequest.
		 * 
		 **/
		AdRequest adRequest = new AdRequest.Builder().build();

		/**
		 * 
		 * Chamando a requisicao.
		 * 
		 **/
		adMobBanner.loadAd(adRequest);

		/**
		 * 
		 * Criando um objeto RelativeLayout para o adMobBanner.
		 * 
		 **/
		final RelativeLayout.LayoutParams relativeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		/**
		 * 
		 * Alinhando o adMobBanner no centro.
		 * 
		 **/
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		/**
		 * 
		 * Alinhando o adMobBanner no topo.
		 * 
		 **/
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		/** Adicionando o adMobBanner. **/
		relativeMain.addView(adMobBanner, relativeParams);

	}

	/**
	 * This listener only logs. Unlike the level screen, nothing is repositioned when the top
	 * banner loads.
	 */
	class AdMobBannerListener extends AdListener {

		@Override
		public void onAdFailedToLoad(int errorCode) {

			/**
			 * 
			 * Chamada quando o carregamento do anuncio falha.
			 * 
			 **/
			super.onAdFailedToLoad(errorCode);

			/** Indicando que houve um erro no carregamento. **/
			Log.e(getResources().getString(R.string.admob_error), getErrorReason(errorCode));
		}

		@Override
		public void onAdLoaded() {

			/**
			 * 
			 * Chamando quando o anuncio e requisitado com sucesso.
			 * 
			 **/
			super.onAdLoaded();

			/** Indicando que houve sucesso no carregamento. **/
			Log.i(getResources().getString(R.string.admob_success),
					getResources().getString(R.string.admob_success_message));
		}
	}

	/**
	 * 
	 * Retorna o motivo do erro.
	 * 
	 * @param errorCode
	 *            - Codigo do erro.
	 * @return errorReason - Motivo do erro.
	 * 
	 **/
	private String getErrorReason(int errorCode) {

		String errorReason = "";

		switch (errorCode) {

		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "internal error";
			break;

		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "invalid request";
			break;

		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "network Error";
			break;

		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "no fill";
			break;

		default:
			// Any code other than the four AdRequest constants is logged as "unknown error".
			errorReason = "unknown error";

		}

		return errorReason;

	}

	/**
	 * 
	 * Amazon.
	 * 
	 **/

	/**
	 * 
	 * Carrega o banner a partir da SDK da Amazon.
	 */
	public void loadAmazonBannerAd() {

		/**
		 * 
		 * Criando o objeto AmazonAdLayout.
		 * 
		 **/
		amazonBanner = new AdLayout(this);

		/**
		 * 
		 * Definindo um ID para o amazonBanner.
		 * 
		 **/
		amazonBanner.setId(R.id.amazon_banner);

		/** Definindo um tempo máximo de espera para a resposta. **/
		amazonBanner.setTimeout(20000);

		/**
		 * 
		 * Criando o listener do amazonBanner.
		 * 
		 **/
		amazonBanner.setListener(new AmazonBannerListener());

		/**
		 * 
		 * Criando o RelativeLayout e definindo suas propriedades.
		 * 
		 **/
		final RelativeLayout.LayoutParams relativeParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		/**
		 * 
		 * Alinhando o amazonBanner no centro, na parte inferior.
		 * 
		 **/
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		/** Adicionando o amazonBanner ao RelativeLayout. **/
		relativeMain.addView(amazonBanner, relativeParams);

		/**
		 * 
		 * Criando um objeto AmazonAdTargetingOptions.
		 * 
		 **/
		AdTargetingOptions adTargetingOptions = new AdTargetingOptions();

		/** Habilitando a geolocalizacao. **/
		adTargetingOptions.enableGeoLocation(true);

		/**
		 * 
		 * Chamando a requisição do anuncio.
		 * 
		 **/
		amazonBanner.loadAd(adTargetingOptions);
	}

	/**
	 * 
	 * Listener do AmazonBanner.
	 * 
	 **/
	class AmazonBannerListener extends DefaultAdListener {

		@Override
		public void onAdLoaded(final Ad ad, final AdProperties adProperties) {

			/** Indicando que houve sucesso no carregamento. **/
			Log.i(getResources().getString(R.string.amazon_success),
					getResources().getString(R.string.amazon_success_message));

			final RelativeLayout.LayoutParams relativeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			/** Alinhando acima do amazonBanner. **/
			relativeParams.addRule(RelativeLayout.ABOVE, R.id.amazon_banner);

			/** Alinhando ao centro horizontal. **/
			relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			/** Definindo as margens. **/
			relativeParams.bottomMargin = (int) getResources().getDimension(R.dimen.button_margin_bottom);

			// The return button's params from activity_main are replaced, so the button now sits
			// above the Amazon banner with a bottom margin. The game view follows because of its
			// ABOVE rule.
			returnButton.setLayoutParams(relativeParams);
		}

		@Override
		public void onAdFailedToLoad(final Ad ad, final AdError error) {

			/** Indicando que houve um erro no carregamento. **/
			Log.e(getResources().getString(R.string.amazon_error), error.getMessage());

			// The StartApp banner is added only after the Amazon banner fails. It takes the same
			// bottom position.
			loadStartAppBannerAd();
		}

		@Override
		public void onAdExpanded(final Ad ad) {

		}

		@Override
		public void onAdCollapsed(final Ad ad) {

		}
	}

	/**
	 * 
	 * StartApp.
	 * 
	 **/

	/**
	 * 
	 * Carrega o banner a partir da SDK da StartApp.
	 * 
	 **/
	public void loadStartAppBannerAd() {

		Banner3D startAppBanner = new Banner3D(this);
		startAppBanner.setId(R.id.startapp_banner);
		startAppBanner.setBannerListener(new StartAppBannerListener());

		final RelativeLayout.LayoutParams relativeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		relativeMain.addView(startAppBanner, relativeParams);

	}

	/**
	 * 
	 * Listener do StartAppBanner.
	 * 
	 **/
	class StartAppBannerListener implements BannerListener {

		@Override
		public void onClick(View banner) {

		}

		@Override
		public void onFailedToReceiveAd(View banner) {

			Log.e(getResources().getString(R.string.startapp_error), banner.toString());

		}

		@Override
		public void onReceiveAd(View banner) {

			Log.i(getResources().getString(R.string.startapp_success),
					getResources().getString(R.string.startapp_success_message));

			final RelativeLayout.LayoutParams relativeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			/** Alinhando acima do startAppBanner. **/
			relativeParams.addRule(RelativeLayout.ABOVE, R.id.startapp_banner);

			/** Alinhando ao centro horizontal. **/
			relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			/** Definindo as margens. **/
			relativeParams.bottomMargin = (int) getResources().getDimension(R.dimen.button_margin_bottom);

			// This is the same re-anchoring as for the Amazon banner, but against the StartApp
			// banner id, which replaced the Amazon banner at the bottom.
			returnButton.setLayoutParams(relativeParams);

		}

	}

}
