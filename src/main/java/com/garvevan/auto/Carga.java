package com.garvevan.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

// Clase que gestiona la pantalla "Carga", donde se muestra una barra de
// progreso que avanza a una velocidad fija. Finalizada la carga, se pasa
// a la pantalla "Juego" si así se pidió desde el "Menu"; en el modo
// "Online" no se pasa a ninguna otra pantalla
public class Carga extends Activity
{
	private AdView adView; // Anuncio en la parte inferior de la pantalla
	private ProgressBar progreso; // Barra de carga
	private Intent ventana; // Objeto para cargar la pantalla que sigue
	private volatile Boolean control; // Controla cuando se debe cambiar de ventana
	private int progresoEstado = 0; // Progreso de carga en %
	private int tiempo; // Velocidad de carga
	private Handler progresoHandler = new Handler();
	private Thread thread; // Hilo que incrementa el progreso
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Quita la barra de título de toda la aplicación
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hace que se vea la aplicación a pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Se utiliza la superclase del padre (Activity)
		super.onCreate(savedInstanceState);
		
		// Se asocia con la interfaz de usuario (.xml)
		setContentView(R.layout.carga);
		
		// Se crea un anuncio y se inicializa, asignándolo tamaño
		// y vinculándolo con su contenedor en el XML
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = findViewById(R.id.anuncio3);
		layout.addView(adView);
		
		// Se crea el objeto para realizar peticiones de anuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		// Se arranca el anuncio
		adView.loadAd(adRequest);
		
		// Se localiza la barra de progreso en el XML
		progreso = findViewById(R.id.progreso2);
		
		// Se recupera de la pantalla "Menu" el texto indicando
		// el modo de juego a iniciar
		Bundle variables = getIntent().getExtras();
		String tipo = variables.getString("tipo");
		
		// Se localiza el texto en el XML
		TextView textViewCarga = findViewById(R.id.textViewCarga);
		
		control = true;
		
		// Según sea esa cadena, se configura el modo de ejecución
		if (tipo.equals("juego"))
		{
			this.ventana = new Intent(this, Juego.class);
			this.tiempo = 1200;
			this.control = true;
		}
		else if (tipo.equals("online"))
		{
			this.tiempo = 2000;
			this.control = false; // "Online" no está disponible
			// Siendo "Online" no disponible, se cambia el texto
			// de la pantalla
			textViewCarga.setText(R.string.cargando_text_online);
		}
		
		// Asignación e inicialización de un hilo para que se incremente
		// el progreso
		this.thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The loop runs 100 steps of one percent each, so the full wait is 100 × tiempo:
				// 1200 ms gives about 120 s for "juego", and 2000 ms gives about 200 s for
				// "online".
				while (progresoEstado < 100)
				{
					// Se incrementa el progreso
					progresoEstado++;
					// Only onDestroy interrupts the pause, and then the loop ends with the screen.
					try
					{
						// Se duerme el hilo un tiempo establecido
						Thread.sleep(tiempo);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
						return;
					}
						
					// Views may only be touched on the main thread, so the update is posted to the
					// Handler built with the activity. progresoEstado is read when the post runs,
					// not when it is queued.
					progresoHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							progreso.setProgress(progresoEstado);
						}
					});
				}
				
				// Carga la pantalla siguiente
				if (control)
				{
					// This is reached only while control is still true. "online" sets it to false,
					// so that screen stays put, and onDestroy clears it, so a closed screen does
					// not open Juego. finish() takes Carga off the back stack.
					startActivity(ventana);
					finish();
				}
			}
		});
		
		// Se inicia el hilo
		thread.start();
	}
	
	@Override
	public void onDestroy()
	{
		// The flag stops the worker thread from opening the next screen, and the interrupt ends it.
		this.control = false;
		this.thread.interrupt();
		// Se destruye el anuncio
		adView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		// Se pausa el anuncio
		adView.pause();
        super.onPause();
    }
	
	@Override
    public void onResume()
	{
		super.onResume();
		// Se reanuda el anuncio
		adView.resume();
    }
}
