package com.calteren.cargames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.BannerListener;
import com.startapp.android.publish.banner.banner3d.Banner3D;

/**
 * 
 * Description: Escolha o nivel do jogo.
 * 
 **/
public class LevelActivityScratch extends Activity {

    /**
     * Variaveis para travar o relative com o adview.
     **/
    private RelativeLayout levelLayout;
    /**
     * Level grid container. Its layout params are replaced in AdMobBannerListener.onAdLoaded, so
     * any positioning it had from the XML layout stops applying once the top banner loads.
     */
    private LinearLayout linearLayoutLevel;

    /**
     * Variaveis para a quantidade de nivel disponivel.
     **/
    private ImageView tvLevel1S, tvLevel2S, tvLevel3S, tvLevel4S, tvLevel5S,
            tvLevel6S, tvLevel7S, tvLevel8S, tvLevel9S, tvLevel10S;

    /**
     * Variavel da imagem
     */
    private int image;

    /**
     * Objeto AdMob.
     **/
    private AdView adMobBanner;

    /**
     * Objetos Amazon.
     **/
    private AdLayout amazonBanner;
    /**
     * Reassigned on every call to loadAmazonInterstitialAd, so this field holds only the most
     * recently requested interstitial.
     */
    private InterstitialAd amazonInterstitial;

    /**
     * Objeto StartApp.
     **/
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.activity_level_scratch);

	/**
	 * Iniciando o relative para pegar com qual layout o adView dessa classe
	 * vai estar travado.
	 **/
	levelLayout = (RelativeLayout) findViewById(R.id.level_layout_scratch);
	linearLayoutLevel = (LinearLayout) findViewById(R.id.linearLayoutLevelScratch);
	/**
	 * Iniciando todos os botoes de dificudade do jogo.
	 **/
	tvLevel1S = (ImageView) findViewById(R.id.tvLevel1Scratch);
	tvLevel2S = (ImageView) findViewById(R.id.tvLevel2Scratch);
	tvLevel3S = (ImageView) findViewById(R.id.tvLevel3Scratch);
	tvLevel4S = (ImageView) findViewById(R.id.tvLevel4Scratch);
	tvLevel5S = (ImageView) findViewById(R.id.tvLevel5Scratch);
	tvLevel6S = (ImageView) findViewById(R.id.tvLevel6Scratch);
	tvLevel7S = (ImageView) findViewById(R.id.tvLevel7Scratch);
	tvLevel8S = (ImageView) findViewById(R.id.tvLevel8Scratch);
	tvLevel9S = (ImageView) findViewById(R.id.tvLevel9Scratch);
	tvLevel10S = (ImageView) findViewById(R.id.tvLevel10Scratch);

	/**
	 * Carregando os banners.
	 **/
	loadAdMobBannerAd();
	loadAmazonBannerAd();

	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);

	// Buttons are sized from the screen width only. Each is a square 30 percent of the width,
	// rounded, so a 720-pixel-wide screen gives 216-pixel buttons and a 1080-pixel one gives 324.
	int width = dm.widthPixels;

	/**
	 * Pegando a largura e a altura proporcional do celular para colocar os
	 * botoes de dificuldade.
	 **/
	double proportionalSize = width * 0.3;

	/**
	 * Arredondando para inteiro.
	 **/
	int roundedValue = (int) Math.round(proportionalSize);

	/**
	 * Definindo a largura e altura dos botoes de dificuldade igual a da
	 * imagem.
	 **/

	tvLevel1S.getLayoutParams().height = roundedValue;
	tvLevel1S.getLayoutParams().width = roundedValue;
	tvLevel2S.getLayoutParams().height = roundedValue;
	tvLevel2S.getLayoutParams().width = roundedValue;
	tvLevel3S.getLayoutParams().height = roundedValue;
	tvLevel3S.getLayoutParams().width = roundedValue;
	tvLevel4S.getLayoutParams().height = roundedValue;
	tvLevel4S.getLayoutParams().width = roundedValue;
	tvLevel5S.getLayoutParams().height = roundedValue;
	tvLevel5S.getLayoutParams().width = roundedValue;
	tvLevel6S.getLayoutParams().height = roundedValue;
	tvLevel6S.getLayoutParams().width = roundedValue;
	tvLevel7S.getLayoutParams().height = roundedValue;
	tvLevel7S.getLayoutParams().width = roundedValue;
	tvLevel8S.getLayoutParams().height = roundedValue;
	tvLevel8S.getLayoutParams().width = roundedValue;
	tvLevel9S.getLayoutParams().height = roundedValue;
	tvLevel9S.getLayoutParams().width = roundedValue;
	tvLevel10S.getLayoutParams().height = roundedValue;
	tvLevel10S.getLayoutParams().width = roundedValue;

	// Every level button does the same thing with a different image. It stores a drawable id in
	// image and starts MainActivity with that id under the "image" extra. Levels 1 to 5 use the
	// back drawables and levels 6 to 10 use the puzzle ones.
	tvLevel1S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		// This only requests the interstitial. It is shown later from AmazonInterstitialAdListener
		// when loading finishes, which can be after MainActivity has already started.
		loadAmazonInterstitialAd();

		image = R.drawable.back1;
		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		// The key must stay "image" to match the getInt call in MainActivity. The value is a
		// resource id, not a level number.
		i.putExtra("image", image);

		startActivity(i);

	    }
	});

	tvLevel2S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		loadAmazonInterstitialAd();

		image = R.drawable.back2;
		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		i.putExtra("image", image);

		startActivity(i);

	    }
	});

	tvLevel3S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Levels 3, 7 and 9 start the game without requesting an interstitial.
		image = R.drawable.back3;

		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		i.putExtra("image", image);

		startActivity(i);

	    }
	});

	tvLevel4S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		loadAmazonInterstitialAd();

		image = R.drawable.back4;
		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		i.putExtra("image", image);

		startActivity(i);

	    }
	});

	tvLevel5S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		loadAmazonInterstitialAd();

		image = R.drawable.back5;
		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		i.putExtra("image", image);

		startActivity(i);

	    }
	});

	tvLevel6S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		loadAmazonInterstitialAd();

		image = R.drawable.puzzle_0;
		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		i.putExtra("image", image);

		startActivity(i);

	    }
	});

	tvLevel7S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		image = R.drawable.puzzle_1;
		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		i.putExtra("image", image);

		startActivity(i);

	    }
	});

	tvLevel8S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		loadAmazonInterstitialAd();

		image = R.drawable.puzzle_2;
		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		i.putExtra("image", image);

		startActivity(i);

	    }
	});

	tvLevel9S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		image = R.drawable.puzzle_3;
		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		i.putExtra("image", image);

		startActivity(i);

	    }
	});

	tvLevel10S.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		loadAmazonInterstitialAd();

		image = R.drawable.puzzle_4;
		Intent i = new Intent(LevelActivityScratch.this, MainActivity.class);

		i.putExtra("image", image);

		startActivity(i);

	    }
	});

    }

    @Override
    public void onResume() {
	super.onResume();
	startAppAd.onResume();
    }

    @Override
    public void onPause() {
	super.onPause();
	startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
	super.onBackPressed();
    }

    @Override
    public void onDestroy() {
	super.onDestroy();

	// amazonBanner is assigned during onCreate by loadAmazonBannerAd, so it is set by the time the
	// activity is destroyed.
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
	adMobBanner.setAdUnitId(getResources().getString(
		R.string.admob_level_scratch));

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
	final RelativeLayout.LayoutParams relativeParams = new LayoutParams(
		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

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
	levelLayout.addView(adMobBanner, relativeParams);
    }

    /**
     * Listener for the top AdMob banner. A failure is only logged. A successful load moves the
     * level grid below the banner.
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
	    Log.e(getResources().getString(R.string.admob_error),
		    getErrorReason(errorCode));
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

	    final RelativeLayout.LayoutParams relativeParams = new LayoutParams(
		    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	    /** Alinhado abaixo do admobBanner. **/
	    relativeParams.addRule(RelativeLayout.BELOW, R.id.admob_banner);

	    /** Alinhando ao centro horizontal. **/
	    relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

	    /** Definindo as margens. **/
	    relativeParams.topMargin = (int) getResources().getDimension(
		    R.dimen.other_apps_margin_top);

	    // This replaces the grid's params entirely, so only the rules built above apply from here
	    // on. The BELOW rule needs the banner to already be in levelLayout with id admob_banner,
	    // which loadAdMobBannerAd guarantees before loading.
	    linearLayoutLevel.setLayoutParams(relativeParams);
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

	// Any code other than the four AdRequest constants, including ones added by later SDKs, is
	// logged as "unknown error".
	default:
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
	final RelativeLayout.LayoutParams relativeParams = new LayoutParams(
		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

	/**
	 * 
	 * Alinhando o amazonBanner no centro, na parte inferior.
	 * 
	 **/
	relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	// The Amazon banner spans the full width at the bottom. The StartApp fallback is added at the
	// same bottom position.
	relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

	/** Adicionando o amazonBanner ao RelativeLayout. **/
	levelLayout.addView(amazonBanner, relativeParams);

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

	    final RelativeLayout.LayoutParams relativeParams = new LayoutParams(
		    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	    /** Alinhando acima do amazonBanner. **/
	    relativeParams.addRule(RelativeLayout.ABOVE, R.id.amazon_banner);

	    /** Alinhando ao centro horizontal. **/
	    relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

	    /** Definindo as margens. **/
	    relativeParams.bottomMargin = (int) getResources().getDimension(
		    R.dimen.button_margin_bottom);
	}

	@Override
	public void onAdFailedToLoad(final Ad ad, final AdError error) {

	    /** Indicando que houve um erro no carregamento. **/
	    Log.e(getResources().getString(R.string.amazon_error),
		    error.getMessage());

	    // A StartApp banner is added only when the Amazon banner fails. The failed Amazon view is
	    // not removed from the layout.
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
     * Carrega o Interstitial a partir da SDK da Amazon.
     */
    public void loadAmazonInterstitialAd() {
    	
	// A new InterstitialAd and listener are created on every level tap. An earlier request that
	// finishes later still shows through showInterstitialAd, which uses whatever instance is in
	// the field at that moment.
	amazonInterstitial = new InterstitialAd(this);

	amazonInterstitial.setListener(new AmazonInterstitialAdListener());

	amazonInterstitial.loadAd();
	
	AdTargetingOptions adTargetingOptions = new AdTargetingOptions();

	adTargetingOptions.enableGeoLocation(true);

	amazonInterstitial.loadAd(adTargetingOptions);
    }

    /**
     * 
     * Listener do AmazonInterstitial.
     * 
     **/
    class AmazonInterstitialAdListener extends DefaultAdListener {

	@Override
	public void onAdLoaded(final Ad ad, final AdProperties adProperties) {

	    // The ad is shown as soon as it loads. No further user action is needed.
	    showInterstitialAd();
	}

	@Override
	public void onAdFailedToLoad(final Ad ad, final AdError error) {

	    // When Amazon has no interstitial, the StartApp interstitial is shown instead. Another one
	    // is then requested for the next fallback.
	    startAppAd.showAd();
	    startAppAd.loadAd();

	}

	@Override
	public void onAdExpanded(final Ad ad) {

	}

	@Override
	public void onAdCollapsed(final Ad ad) {

	}
    }

    private void showInterstitialAd() {

	amazonInterstitial.showAd();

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

	// This runs only from the Amazon banner failure callback and gives this activity its second
	// bottom banner source.
	Banner3D startAppBanner = new Banner3D(this);
	startAppBanner.setId(R.id.startapp_banner);
	startAppBanner.setBannerListener(new StartAppBannerListener());

	final RelativeLayout.LayoutParams relativeParams = new LayoutParams(
		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

	levelLayout.addView(startAppBanner, relativeParams);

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

	    Log.e(getResources().getString(R.string.startapp_error),
		    banner.toString());
	}

	@Override
	public void onReceiveAd(View banner) {

	    Log.i(getResources().getString(R.string.startapp_success),
		    getResources().getString(R.string.startapp_success_message));

	    final RelativeLayout.LayoutParams relativeParams = new LayoutParams(
		    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	    relativeParams.addRule(RelativeLayout.ABOVE, R.id.startapp_banner);
	    relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

	    relativeParams.bottomMargin = (int) getResources().getDimension(
		    R.dimen.button_margin_bottom);
	}
    }

}
